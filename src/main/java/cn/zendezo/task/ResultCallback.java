/*
 * Receives a task's result as an Object, which the implementer casts.
 */
package cn.zendezo.task;

/**
 * DB操作中的回调结果
 */
public interface ResultCallback {
    void onResult(Object result);
}
