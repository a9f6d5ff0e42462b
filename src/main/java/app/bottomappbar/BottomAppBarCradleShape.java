/*
 * Computes the top edge outline of a bottom app bar that has a cradle cut around its floating
 * action button. getEdgePath builds the cradle size from the FAB diameter and corner radius,
 * scales the margin and offset by interpolation, and passes points and arc boxes to the ShapePath.
 * A zero diameter or a large vertical offset yields a plain edge. setCradleVerticalOffset guards
 * the one offset field that has a setter.
 */
package app.bottomappbar;

import shape.ShapePath;

public final class BottomAppBarCradleShape extends shape.EdgeShape implements Cloneable {
    public float horizontalOffset;
    public float roundedCornerRadius;
    public float fabCradleMargin;
    public float fabCradleCornerRadius;
    public float fabDiameter;
    public float cradleVerticalOffset;

    // Traces the top edge, cutting a cradle around the FAB when it has a diameter.
    @Override
    public final void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        // A zero diameter gives a single d call to (length, 0) and passes no arc boxes.
        float diameter = fabDiameter;
        if (diameter == 0.0f) {
            shapePath.d(length, 0.0f);
            return;
        }
        // For example, diameter 56 and roundedCornerRadius 8 give horizontalPadding 72 and
        // cradleRadius 36.
        float horizontalPadding = diameter + (roundedCornerRadius * 2.0f);
        float cradleRadius = horizontalPadding / 2.0f;
        // With interpolation 0.5 and fabCradleMargin 4, the scaled margin is 2.
        float scaledCradleMargin = interpolation * fabCradleMargin;
        float horizontalCenterOffset = center + horizontalOffset;
        float verticalOffset = math.Interpolation.interpolate(1.0f, interpolation, cradleRadius, cradleVerticalOffset * interpolation);
        // When the interpolated offset reaches the cradle radius or more, the method returns after
        // the same single call as a zero diameter.
        if (verticalOffset / cradleRadius >= 1.0f) {
            shapePath.d(length, 0.0f);
            return;
        }
        float scaledCornerRadius = fabCradleCornerRadius;
        float scaledFabCradleCornerRadius = scaledCornerRadius * interpolation;
        // A cradle corner radius of -1, or one within 0.1 of half the diameter, takes the round
        // cradle branch; any other value adds 1.75 degrees and resets the vertical offset to 0.
        boolean noCornerCradle = scaledCornerRadius == -1.0f || Math.abs((scaledCornerRadius * 2.0f) - diameter) < 0.1f;
        boolean z = noCornerCradle;
        float additionalAngle = 0.0f;
        if (!z) {
            additionalAngle = 1.75f;
            verticalOffset = 0.0f;
        }

        float cradleVert = scaledCradleMargin + cradleRadius;
        float cornerCradleVert = verticalOffset + scaledCradleMargin;
        // The horizontal leg follows Pythagoras, with cradleVert as the hypotenuse and
        // cornerCradleVert as the vertical leg. Continuing the example with offset 0: sqrt(38² −
        // 2²) = sqrt(1440), which is about 37.95.
        float cornerCutHoriz = (float) Math.sqrt((cradleVert * cradleVert)
                - (cornerCradleVert * cornerCradleVert));
        float cornerCutLeft = horizontalCenterOffset - cornerCutHoriz;
        float cornerCutRight = horizontalCenterOffset + cornerCutHoriz;
        // In the example, atan(37.95 / 2) is about 86.98 degrees, so startAngle is about 3.02
        // (about 4.77 in the corner branch).
        float angle = (float) Math.toDegrees(Math.atan(cornerCutHoriz / cornerCradleVert));
        float startAngle = 90.0f - angle + additionalAngle;
        float stopAngle;
        shapePath.d(cornerCutLeft, 0.0f);

        // Each side corner uses a box 2 × margin wide and high, set directly on the edge.
        float cornerCutRadius = scaledCradleMargin * 2.0f;
        shapePath.a(
                cornerCutLeft - scaledCradleMargin,
                0.0f,
                cornerCutLeft + scaledCradleMargin,
                cornerCutRadius,
                270.0f,
                angle);

        if (z) {
            stopAngle = 180.0f - startAngle;
            float sweep = (startAngle * 2.0f) - 180.0f;
            // The cradle box is centred on horizontalCenterOffset and raised by verticalOffset. In
            // the example the start is 176.98 and the sweep is −173.96.
            shapePath.a(
                    horizontalCenterOffset - cradleRadius,
                    -cradleRadius - verticalOffset,
                    horizontalCenterOffset + cradleRadius,
                    cradleRadius - verticalOffset,
                    stopAngle,
                    sweep);
        } else {
            // This branch uses the scaled cradle corner radius to size separate boxes at the left
            // and right ends of the cradle.
            float clipArc = 180.0f - startAngle;
            float directionAndLength = (startAngle * 2.0f) - 180.0f;
            float cornerRadius = roundedCornerRadius;
            float cornerCutHeight = scaledFabCradleCornerRadius + cornerRadius;
            float startAtRight = horizontalCenterOffset - cradleRadius;
            float width = 2.0f * scaledFabCradleCornerRadius + cornerRadius;
            float clipArcRight = startAtRight + width;
            shapePath.a(
                    startAtRight,
                    -cornerCutHeight,
                    clipArcRight,
                    cornerCutHeight,
                    clipArc,
                    directionAndLength / 2.0f
                    );
            float rightRadius = horizontalCenterOffset + cradleRadius;
            shapePath.d(
                    rightRadius - ((scaledFabCradleCornerRadius + (roundedCornerRadius / 2.0f))),
                    (roundedCornerRadius + scaledFabCradleCornerRadius)
            );
            float totalCornerSize = scaledFabCradleCornerRadius * 2.0f;
            float offsetFromRight = totalCornerSize + roundedCornerRadius;
            float cornerCutHeightRight = scaledFabCradleCornerRadius + roundedCornerRadius;

            shapePath.a(
                    rightRadius - offsetFromRight,
                -cornerCutHeightRight,
                    rightRadius,
                    cornerCutHeightRight,
                    90.0f,
                    -90.0f + startAngle);
        }

        // The right corner mirrors the left one: it starts at 270 − angle and uses the same sweep
        // as the left corner.
        stopAngle = 270.0f - angle;
        shapePath.a(
                cornerCutRight - scaledCradleMargin,
                0.0f,
                cornerCutRight + scaledCradleMargin,
                cornerCutRadius,
                stopAngle,
                angle);

        // The edge always ends at (length, 0), whichever branch ran.
        shapePath.d(length, 0.0f);
    }

    public final void setCradleVerticalOffset(float offset) {
        // Zero passes this check, so only values below zero are rejected.
        if (offset < 0.0f) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        } else {
            cradleVerticalOffset = offset;
        }
    }
}
