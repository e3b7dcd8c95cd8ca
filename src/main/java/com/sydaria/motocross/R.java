package com.sydaria.motocross;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int iconk=0x7f020001;
    }
    public static final class id {
        public static final int action_settings=0x7f090002;
        public static final int adView=0x7f090000;
        public static final int linearLayout=0x7f090001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int mainm=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f04003a;
        public static final int app_name=0x7f040039;
        public static final int com_sydaria_motoxmx_L1=0x7f040006;
        public static final int com_sydaria_motoxmx_L10=0x7f04000f;
        public static final int com_sydaria_motoxmx_L11=0x7f040010;
        public static final int com_sydaria_motoxmx_L12=0x7f040011;
        public static final int com_sydaria_motoxmx_L13=0x7f040012;
        public static final int com_sydaria_motoxmx_L14=0x7f040013;
        public static final int com_sydaria_motoxmx_L15=0x7f040014;
        public static final int com_sydaria_motoxmx_L16=0x7f040015;
        public static final int com_sydaria_motoxmx_L17=0x7f040016;
        public static final int com_sydaria_motoxmx_L18=0x7f040017;
        public static final int com_sydaria_motoxmx_L19=0x7f040018;
        public static final int com_sydaria_motoxmx_L2=0x7f040007;
        public static final int com_sydaria_motoxmx_L20=0x7f040019;
        public static final int com_sydaria_motoxmx_L21=0x7f04001a;
        public static final int com_sydaria_motoxmx_L22=0x7f04001b;
        public static final int com_sydaria_motoxmx_L23=0x7f04001c;
        public static final int com_sydaria_motoxmx_L24=0x7f04001d;
        public static final int com_sydaria_motoxmx_L25=0x7f04001e;
        public static final int com_sydaria_motoxmx_L26=0x7f04001f;
        public static final int com_sydaria_motoxmx_L27=0x7f040020;
        public static final int com_sydaria_motoxmx_L28=0x7f040021;
        public static final int com_sydaria_motoxmx_L29=0x7f040022;
        public static final int com_sydaria_motoxmx_L3=0x7f040008;
        public static final int com_sydaria_motoxmx_L30=0x7f040023;
        public static final int com_sydaria_motoxmx_L31=0x7f040024;
        public static final int com_sydaria_motoxmx_L32=0x7f040025;
        public static final int com_sydaria_motoxmx_L33=0x7f040026;
        public static final int com_sydaria_motoxmx_L34=0x7f040027;
        public static final int com_sydaria_motoxmx_L35=0x7f040028;
        public static final int com_sydaria_motoxmx_L36=0x7f040029;
        public static final int com_sydaria_motoxmx_L37=0x7f04002a;
        public static final int com_sydaria_motoxmx_L38=0x7f04002b;
        public static final int com_sydaria_motoxmx_L39=0x7f04002c;
        public static final int com_sydaria_motoxmx_L4=0x7f040009;
        public static final int com_sydaria_motoxmx_L40=0x7f04002d;
        public static final int com_sydaria_motoxmx_L41=0x7f04002e;
        public static final int com_sydaria_motoxmx_L42=0x7f04002f;
        public static final int com_sydaria_motoxmx_L43=0x7f040030;
        public static final int com_sydaria_motoxmx_L44=0x7f040031;
        public static final int com_sydaria_motoxmx_L45=0x7f040032;
        public static final int com_sydaria_motoxmx_L46=0x7f040033;
        public static final int com_sydaria_motoxmx_L47=0x7f040034;
        public static final int com_sydaria_motoxmx_L48=0x7f040035;
        public static final int com_sydaria_motoxmx_L49=0x7f040036;
        public static final int com_sydaria_motoxmx_L5=0x7f04000a;
        public static final int com_sydaria_motoxmx_L50=0x7f040037;
        public static final int com_sydaria_motoxmx_L51=0x7f040038;
        public static final int com_sydaria_motoxmx_L6=0x7f04000b;
        public static final int com_sydaria_motoxmx_L7=0x7f04000c;
        public static final int com_sydaria_motoxmx_L8=0x7f04000d;
        public static final int com_sydaria_motoxmx_L9=0x7f04000e;
        public static final int com_sydaria_motoxmx_loseSene=0x7f040004;
        public static final int com_sydaria_motoxmx_map=0x7f040002;
        public static final int com_sydaria_motoxmx_moto=0x7f040001;
        public static final int com_sydaria_motoxmx_option=0x7f040003;
        public static final int com_sydaria_motoxmx_succeseSene=0x7f040005;
        public static final int ga_trackingId=0x7f040000;
        public static final int hello_world=0x7f04003b;
        public static final int interstitial_not_ready=0x7f04003e;
        public static final int load_interstitial=0x7f04003d;
        public static final int title=0x7f04003c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
