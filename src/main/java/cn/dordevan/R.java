package cn.dordevan;

public final class R {
}
