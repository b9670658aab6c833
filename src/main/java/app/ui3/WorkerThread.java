/*
 * Abstract Thread that makes each subclass implement the no-argument runTask method.
 */
package app.ui3;

public abstract class WorkerThread extends Thread {

    public abstract void runTask();
}
