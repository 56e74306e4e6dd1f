package HZSZ.ProjectA21_2.YD.HPXXL;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
