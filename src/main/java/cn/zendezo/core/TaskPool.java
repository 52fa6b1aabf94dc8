/*
 * Holds one shared fixed pool of three threads, so at most three downloads run at once and the
 * rest wait in its queue.
 */
package cn.zendezo.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载线程池 <br>
 * {@link cn.zendezo.core.TaskPool} 类只允许内部使用
 */
final class TaskPool {

    static TaskPool instance;

    final ExecutorService executor = Executors.newFixedThreadPool(3);

}
