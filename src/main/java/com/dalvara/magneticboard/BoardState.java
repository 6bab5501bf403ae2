/*
 * Static drawing mode and selected tool, read by DrawingView on every touch.
 */
package com.dalvara.magneticboard;

public class BoardState {

    public static boolean freeHand = true;

    public static ToolType tool;
}
