package jp.co.welsaza.ensou;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
