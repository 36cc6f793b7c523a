/*
 * Draws a text string as a scene2d actor that can be moved, rotated, scaled and faded about the
 * centre of the text. The glyphs are laid out once into a cache whenever text is given. Each draw
 * builds a transform from the actor's state and swaps it into the batch for the cached glyphs,
 * then restores the batch's own transform.
 */
package utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FontActor extends Actor {
    private BitmapFontCache bitmapFontCache;
    private Matrix4 matrix = new Matrix4();
    private Matrix4 batchMatrix = new Matrix4();
    private GlyphLayout glplayout;

    public FontActor(float posX, float posY, String fontText, BitmapFont font) {
        bitmapFontCache = new BitmapFontCache(font);
        glplayout = bitmapFontCache.setText(fontText, 0, 0);
        setPosition(posX, posY);
        // The text is laid out with its top at y 0 and runs downward, so (width/2, -height/2) is
        // its centre; for example, 100 by 20 text gives origin (50, -10).
        setOrigin(glplayout.width / 2f, -glplayout.height / 2f);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        Color color = getColor();
        bitmapFontCache.setColor(color.r, color.g, color.b, color.a * alpha);
        matrix.idt();
        matrix.translate(getX(), getY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);
        // The batch's transform is saved so it can be restored, and later actors are drawn without
        // this actor's transform.
        batchMatrix.set(batch.getTransformMatrix());
        batch.setTransformMatrix(matrix);
        bitmapFontCache.draw(batch);
        batch.setTransformMatrix(batchMatrix);
    }

    public void setAlpha(float alpha) {
        Color color = getColor();
        setColor(color.r, color.g, color.b, alpha);
    }

    public void setText(String newFontText) {
        glplayout = bitmapFontCache.setText(newFontText, 0, 0);
        setOrigin(glplayout.width / 2f, -glplayout.height / 2f);
    }

}
