/*
 * Tools offered; DrawingView stamps the shape values and ignores pencils.
 */
package com.dalvara.magneticboard;

public enum ToolType {
    PENCIL_SMALL, PENCIL_MEDIUM, PENCIL_LARGE, CIRCLE,
    TRIANGLE, SQUARE, HEXAGON, OVAL_WIDE, RHOMBUS, OVAL_HIGH, STAR,
    TREE, BIRD, HUMAN, HOUSE
}
