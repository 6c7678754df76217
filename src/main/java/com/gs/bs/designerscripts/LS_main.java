/*
 * Layout script: sets the scale rate, then sizes the "imageview1" view from the passed dimensions.
 */
package com.gs.bs.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {

  public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {

LayoutBuilder.setScaleRate(0.3d);
// Stretch imageview1 over the full layout size
views.get("imageview1").vw.setHeight((int)((height)*1d));
// Factor 1d keeps the full width; the int cast truncates.
views.get("imageview1").vw.setWidth((int)((width)*1d));
    }
}
