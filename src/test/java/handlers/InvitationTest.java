/*
 * Drives invitations through a scripted opponent. One test has the opponent accept the invitation
 * the game sent. The other declines an incoming invitation with the dialog's negative button, then
 * accepts a second one from the inbox via showMsg. Both end with the Ready+ exchange leaving
 * Pool.play ready.
 */
package handlers;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import game.Pool;
import support.MatchTest;

public class InvitationTest extends MatchTest {
	private String invitation() throws InterruptedException {
		waitFor(() -> opponent.lines.stream().anyMatch(l -> l.startsWith("INVITATION")), 3);
		// Lines are tab-separated, and the second field is the invitation id.
		return opponent.lines.stream().filter(l -> l.startsWith("INVITATION")).findFirst().get().split("\t")[1];
	}

	private void playsTogether() throws InterruptedException {
		// The game sends Ready+ first, and the opponent's reply carries its own id.
		waitFor(() -> opponent.heard("Ready+"), 8);
		opponent.say("player1", "Ready+player2");
		waitFor(() -> Pool.play.isReady(), 5);
	}

	@Test
	public void invitingAPlayerStartsTheMatchWithThem() throws Exception {
		openMultiplayer();
		Pool.actionResolver.inviteplayers();
		phone.run(0.3);
		opponent.send("ACCEPT", invitation());
		playsTogether();
	}

	@Test
	public void invitationsAreDeclinedFromTheDialogAndAcceptedFromTheInbox() throws Exception {
		openMultiplayer();
		Pool.actionResolver.inviteplayers();
		phone.run(0.3);
		opponent.send("INVITE", "player1");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> opponent.lines.contains("DECLINED\tp_player1"), 3);

		opponent.send("INVITE", "player1");
		// Keeping the first dialog lets the wait notice when the second invitation's dialog
		// replaces it.
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first, 3);
		Pool.actionResolver.showMsg();
		playsTogether();
		assertTrue(opponent.lines.stream().anyMatch(l -> l.startsWith("PEERS")));
	}
}
