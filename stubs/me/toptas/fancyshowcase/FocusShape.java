// Stand-in for the FancyShowCaseView library (me.toptas.fancyshowcase): the shape of the focus.
package me.toptas.fancyshowcase;

public enum FocusShape { CIRCLE, ROUNDED_RECTANGLE }
