/*
 * Declares a flat set of int codes for requests, from 0 to 117 with no gaps or duplicates, each
 * constant named by the number it holds. As interface fields they are implicitly public, static
 * and final, so a class can implement the interface or refer to them by qualified name. Being
 * compile-time constants, their values are copied into the code that reads them, so changing one
 * requires recompiling every user.
 */
package fr.pcsoft.wdjava.framework.hf.requete;

/**
 * Codes numériques utilisés pour les requêtes.
 */
public interface RequeteCodes {
   /**
    * Lowest code; since the field name repeats the value, the role of a code cannot be read from
    * its name and must be found where it is used.
    */
   int REQUETE_CODE_0 = 0;

   int REQUETE_CODE_1 = 1;

   int REQUETE_CODE_2 = 2;

   int REQUETE_CODE_3 = 3;

   int REQUETE_CODE_4 = 4;

   int REQUETE_CODE_5 = 5;

   int REQUETE_CODE_6 = 6;

   int REQUETE_CODE_7 = 7;

   int REQUETE_CODE_8 = 8;

   int REQUETE_CODE_9 = 9;

   int REQUETE_CODE_10 = 10;

   int REQUETE_CODE_11 = 11;

   int REQUETE_CODE_12 = 12;

   int REQUETE_CODE_13 = 13;

   int REQUETE_CODE_14 = 14;

   int REQUETE_CODE_15 = 15;

   int REQUETE_CODE_16 = 16;

   int REQUETE_CODE_17 = 17;

   int REQUETE_CODE_18 = 18;

   int REQUETE_CODE_19 = 19;

   int REQUETE_CODE_20 = 20;

   int REQUETE_CODE_21 = 21;

   int REQUETE_CODE_22 = 22;

   int REQUETE_CODE_23 = 23;

   int REQUETE_CODE_24 = 24;

   int REQUETE_CODE_25 = 25;

   /**
    * Each constant is a constant expression, so it can serve as a case label in a switch; two
    * constants with equal values would clash there, which the one-to-one naming avoids.
    */
   int REQUETE_CODE_26 = 26;

   int REQUETE_CODE_27 = 27;

   int REQUETE_CODE_28 = 28;

   int REQUETE_CODE_29 = 29;

   int REQUETE_CODE_30 = 30;

   int REQUETE_CODE_31 = 31;

   int REQUETE_CODE_32 = 32;

   int REQUETE_CODE_33 = 33;

   int REQUETE_CODE_34 = 34;

   int REQUETE_CODE_35 = 35;

   int REQUETE_CODE_36 = 36;

   int REQUETE_CODE_37 = 37;

   int REQUETE_CODE_38 = 38;

   int REQUETE_CODE_39 = 39;

   int REQUETE_CODE_40 = 40;

   int REQUETE_CODE_41 = 41;

   int REQUETE_CODE_42 = 42;

   int REQUETE_CODE_43 = 43;

   int REQUETE_CODE_44 = 44;

   int REQUETE_CODE_45 = 45;

   int REQUETE_CODE_46 = 46;

   int REQUETE_CODE_47 = 47;

   int REQUETE_CODE_48 = 48;

   int REQUETE_CODE_49 = 49;

   int REQUETE_CODE_50 = 50;

   int REQUETE_CODE_51 = 51;

   int REQUETE_CODE_52 = 52;

   int REQUETE_CODE_53 = 53;

   int REQUETE_CODE_54 = 54;

   int REQUETE_CODE_55 = 55;

   int REQUETE_CODE_56 = 56;

   int REQUETE_CODE_57 = 57;

   int REQUETE_CODE_58 = 58;

   int REQUETE_CODE_59 = 59;

   int REQUETE_CODE_60 = 60;

   int REQUETE_CODE_61 = 61;

   int REQUETE_CODE_62 = 62;

   int REQUETE_CODE_63 = 63;

   int REQUETE_CODE_64 = 64;

   int REQUETE_CODE_65 = 65;

   int REQUETE_CODE_66 = 66;

   int REQUETE_CODE_67 = 67;

   int REQUETE_CODE_68 = 68;

   int REQUETE_CODE_69 = 69;

   int REQUETE_CODE_70 = 70;

   int REQUETE_CODE_71 = 71;

   int REQUETE_CODE_72 = 72;

   int REQUETE_CODE_73 = 73;

   int REQUETE_CODE_74 = 74;

   int REQUETE_CODE_75 = 75;

   int REQUETE_CODE_76 = 76;

   int REQUETE_CODE_77 = 77;

   int REQUETE_CODE_78 = 78;

   int REQUETE_CODE_79 = 79;

   int REQUETE_CODE_80 = 80;

   int REQUETE_CODE_81 = 81;

   int REQUETE_CODE_82 = 82;

   int REQUETE_CODE_83 = 83;

   int REQUETE_CODE_84 = 84;

   int REQUETE_CODE_85 = 85;

   int REQUETE_CODE_86 = 86;

   int REQUETE_CODE_87 = 87;

   int REQUETE_CODE_88 = 88;

   int REQUETE_CODE_89 = 89;

   int REQUETE_CODE_90 = 90;

   int REQUETE_CODE_91 = 91;

   int REQUETE_CODE_92 = 92;

   int REQUETE_CODE_93 = 93;

   int REQUETE_CODE_94 = 94;

   int REQUETE_CODE_95 = 95;

   int REQUETE_CODE_96 = 96;

   int REQUETE_CODE_97 = 97;

   int REQUETE_CODE_98 = 98;

   int REQUETE_CODE_99 = 99;

   int REQUETE_CODE_100 = 100;

   int REQUETE_CODE_101 = 101;

   int REQUETE_CODE_102 = 102;

   int REQUETE_CODE_103 = 103;

   int REQUETE_CODE_104 = 104;

   int REQUETE_CODE_105 = 105;

   int REQUETE_CODE_106 = 106;

   int REQUETE_CODE_107 = 107;

   int REQUETE_CODE_108 = 108;

   int REQUETE_CODE_109 = 109;

   int REQUETE_CODE_110 = 110;

   int REQUETE_CODE_111 = 111;

   int REQUETE_CODE_112 = 112;

   int REQUETE_CODE_113 = 113;

   int REQUETE_CODE_114 = 114;

   int REQUETE_CODE_115 = 115;

   int REQUETE_CODE_116 = 116;

   /**
    * Highest code; the 118 values 0 to 117 are contiguous, so a code appended after this one keeps
    * the range unbroken only if it takes 118.
    */
   int REQUETE_CODE_117 = 117;
}
