// Stand-in for Minecraft's BlockableEventLoop (yarn ThreadExecutor): tasks queued for the main thread, run by
// runTasks (vanilla's name in plain words).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public class class_1255<R extends Runnable> implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    @Override
    public synchronized void execute(Runnable task) {
        this.tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = this.poll()) != null) {
            task.run();
        }
    }

    private synchronized Runnable poll() {
        return this.tasks.poll();
    }
}
