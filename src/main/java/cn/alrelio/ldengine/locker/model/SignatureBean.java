package cn.alrelio.ldengine.locker.model;

/**
 * A signature shown on the lock screen.
 */
public class SignatureBean {
}
