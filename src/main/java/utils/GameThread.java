/*
 * Runs a background loop of at most sixty passes a second. On each pass where the static fire flag
 * is set, it calls setFired(false) on the play screen's physics world. stopThread ends the loop
 * and waits for the thread to finish.
 */
package utils;

import com.badlogic.gdx.utils.TimeUtils;

import screen.Play;

public class GameThread extends Thread{

    /**
     * volatile so the loop sees the write that stopThread makes from another thread.
     */
    private volatile boolean isRuning;
    private long startedTime, timeDifference, sleepTime;
    private static final float FRAMERATE = 60.0f;
    public static boolean fire;

    public GameThread(){
        this.setName("PhysicsSimulationThread");
        isRuning = true;
    }


    @Override
    public void run() {
        while(isRuning){
            startedTime = TimeUtils.millis();
                synchronized(this){
                    if(fire){
                        Play.bulletWorld.setFired(false);
                    }
                }
            timeDifference = TimeUtils.millis() - startedTime;
            // A pass has a budget of 1000/60 ≈ 16.67 ms; a pass that took 4 ms sleeps (long)12.67
            // = 12 ms, and a pass at or over budget doesn't sleep.
            sleepTime = (long)((1000.0f / FRAMERATE) - timeDifference);

            if (sleepTime > 0){
                try{
                Thread.sleep(sleepTime);
                }catch(InterruptedException e){}
            }
        }

    }
    /*
		Allows you to stop thread
	*/
    public void stopThread(){
        isRuning = false;
        boolean retry = true;
        while(retry){
            try{
                this.join();
                retry = false;
            }catch(Exception e){}
        }
    }
}
