package cn.alrelio.ldengine;

public final class R {

}
