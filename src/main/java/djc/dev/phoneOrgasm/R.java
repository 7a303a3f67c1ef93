package djc.dev.phoneOrgasm;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int alpha=0x7f020000;
        public static final int chake=0x7f020001;
        public static final int end=0x7f020002;
        public static final int ey=0x7f020003;
        public static final int face1=0x7f020004;
        public static final int face2=0x7f020005;
        public static final int face3=0x7f020006;
        public static final int face4=0x7f020007;
        public static final int ic=0x7f020008;
        public static final int reset=0x7f020009;
        public static final int start=0x7f02000a;
        public static final int status=0x7f02000b;
        public static final int statusbg=0x7f02000c;
        public static final int tranz=0x7f02000d;
    }
    public static final class id {
        public static final int gl=0x7f050001;
        public static final int linearLayout=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
