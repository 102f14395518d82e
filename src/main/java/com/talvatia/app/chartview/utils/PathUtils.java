/*
 * Appends a line through a list of points to a Path that the caller passes in, and returns that
 * same Path without resetting it first. Lists of two or fewer points get straight segments. Longer
 * lists get one cubic Bézier per pair of neighbouring points, with control points pulled 13% along
 * the direction between the points on either side of each end. Both public methods keep a sliding
 * window of four points (left-left, left, current, right) that moves one step per loop pass, and
 * both put the same curve on the returned path.
 */
package com.talvatia.app.chartview.utils;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.NonNull;

import java.util.List;

public class PathUtils {

    /**
     * 用贝塞尔曲线描绘path，让钝化更好
     */
    public static Path measurePath(@NonNull Path path, @NonNull List<PointF> points) {
        // Two or fewer points have no neighbours to shape a curve with, so they are joined by
        // straight segments.
        if (points.size() <= 2) {
            return measurePathForTwoOrFewer(path, points);
        } else {
            // Float.NaN marks window slots that are not filled yet. On the first pass all slots
            // are NaN and are filled from the first point; after that, the shift at the end of the
            // loop keeps them filled, so each later pass reads only the next point from the list.
            float currentX = Float.NaN;
            float currentY = Float.NaN;
            float leftX = Float.NaN;
            float leftY = Float.NaN;
            float leftLeftX = Float.NaN;
            float leftLeftY = Float.NaN;
            float rightX = Float.NaN;
            float rightY = Float.NaN;
            //曲度
            float curvature = 0.13f;
            int size = points.size();
            for (int i = 0; i < size; i++) {
                //当前坐标
                if (Float.isNaN(currentX)) {
                    PointF point = points.get(i);
                    currentX = point.x;
                    currentY = point.y;
                }
                //左侧坐标
                if (Float.isNaN(leftX)) {
                    if (i > 0) {
                        PointF point = points.get(i - 1);
                        leftX = point.x;
                        leftY = point.y;
                    } else {
                        //如果左侧没有点，则用当前点代替
                        leftX = currentX;
                        leftY = currentY;
                    }
                }
                if (Float.isNaN(leftLeftX)) {
                    if (i > 1) {
                        PointF point = points.get(i - 2);
                        leftLeftX = point.x;
                        leftLeftY = point.y;
                    } else {
                        //如果左左侧没有点，则用左侧点代替
                        leftLeftX = leftX;
                        leftLeftY = leftY;
                    }
                }
                //右侧坐标
                if (i < size - 1) {
                    PointF point = points.get(i + 1);
                    rightX = point.x;
                    rightY = point.y;
                } else {
                    //如果右侧没有点，则用当前点代替
                    rightX = currentX;
                    rightY = currentY;
                }
                //找出第一个点
                if (i == 0) {
                    // moveTo starts a new contour, so any contours already in the path are kept.
                    path.moveTo(currentX, currentY);
                } else {
                    //计算坐标差值
                    float firstDiffX = (currentX - leftLeftX);
                    float firstDiffY = (currentY - leftLeftY);
                    float secondDiffX = (rightX - leftX);
                    float secondDiffY = (rightY - leftY);
                    float firstControlPointX ;
                    float firstControlPointY ;
                    float secondControlPointX ;
                    float secondControlPointY ;
                    // When the segment's two end points share a y value, the control points sit on
                    // the end points themselves, so the segment is drawn as a straight line and a
                    // flat run does not bulge above or below.
                    if (leftY == currentY) {
                        //左右点和当前点在同一条直线的上
                        firstControlPointX = leftX;
                        firstControlPointY = leftY;
                        secondControlPointX = currentX;
                        secondControlPointY = currentY;
                    } else {
                        //计算控制点的坐标
                        firstControlPointX = leftX + (curvature * firstDiffX);
                        firstControlPointY = leftY + (curvature * firstDiffY);
                        secondControlPointX = currentX - (curvature * secondDiffX);
                        secondControlPointY = currentY - (curvature * secondDiffY);
                    }
                    //画贝塞尔曲线
                    path.cubicTo(firstControlPointX, firstControlPointY
                            , secondControlPointX, secondControlPointY
                            , currentX, currentY);
                }
                // The window shifts one point to the right. Current takes the right value read on
                // this pass, so the next pass does not read it from the list again.
                leftLeftX = leftX;
                leftLeftY = leftY;
                //设置左侧坐标
                leftX = currentX;
                leftY = currentY;
                //设置当前坐标
                currentX = rightX;
                currentY = rightY;
            }
        }
        return path;
    }

    /**
     * moveTo for the first point, lineTo for the rest.
     */
    private static Path measurePathForTwoOrFewer(@NonNull Path path, List<PointF> points) {
        // An empty list leaves the path unchanged, and a single point only moves the pen without
        // drawing.
        for (int i = 0; i < points.size(); i++) {
            PointF pointF = points.get(i);
            if (i == 0)
                path.moveTo(pointF.x, pointF.y);
            else
                path.lineTo(pointF.x, pointF.y);
        }
        return path;
    }

    /**
     * 用贝塞尔曲线描绘path，让钝化更好
     */
    public static Path measurePath2(@NonNull Path path, @NonNull List<PointF> points) {
        // This builds the same curve on the returned path as measurePath. During the loop it also
        // traces each segment's control points and end point into a separate local path.
        if (points.size() <= 2) {
            return measurePathForTwoOrFewer(path, points);
        } else {
            //参考线
            Path guideLinePath = new Path();
            float currentX = Float.NaN;
            float currentY = Float.NaN;
            float leftX = Float.NaN;
            float leftY = Float.NaN;
            float leftLeftX = Float.NaN;
            float leftLeftY = Float.NaN;
            float rightX = Float.NaN;
            float rightY = Float.NaN;
            //曲度
            float curvature = 0.13f;
            int size = points.size();
            for (int i = 0; i < size; i++) {
                //当前坐标
                if (Float.isNaN(currentX)) {
                    PointF point = points.get(i);
                    currentX = point.x;
                    currentY = point.y;
                }
                //左侧坐标
                if (Float.isNaN(leftX)) {
                    if (i > 0) {
                        PointF point = points.get(i - 1);
                        leftX = point.x;
                        leftY = point.y;
                    } else {
                        //如果左侧没有点，则用当前点代替
                        leftX = currentX;
                        leftY = currentY;
                    }
                }
                if (Float.isNaN(leftLeftX)) {
                    if (i > 1) {
                        PointF point = points.get(i - 2);
                        leftLeftX = point.x;
                        leftLeftY = point.y;
                    } else {
                        //如果左左侧没有点，则用左侧点代替
                        leftLeftX = leftX;
                        leftLeftY = leftY;
                    }
                }
                //右侧坐标
                if (i < size - 1) {
                    PointF point = points.get(i + 1);
                    rightX = point.x;
                    rightY = point.y;
                } else {
                    //如果右侧没有点，则用当前点代替
                    rightX = currentX;
                    rightY = currentY;
                }
                //找出第一个点
                if (i == 0) {
                    path.moveTo(currentX, currentY);
                    guideLinePath.moveTo(currentX, currentY);
                    // The x half of left-left shifts here and after the control-point math below,
                    // while the y half shifts at the bottom of the loop. Both end up holding the
                    // previous left point, as in measurePath.
                    leftLeftX = leftX;
                } else {
                    //计算坐标差值
                    float firstDiffX = (currentX - leftLeftX);
                    float firstDiffY = (currentY - leftLeftY);
                    float secondDiffX = (rightX - leftX);
                    float secondDiffY = (rightY - leftY);
                    float firstControlPointX;
                    float firstControlPointY;
                    float secondControlPointX;
                    float secondControlPointY;
                    if (leftY == currentY) {
                        //左右点和当前点在同一条直线的上
                        firstControlPointX = leftX;
                        firstControlPointY = leftY;
                        secondControlPointX = currentX;
                        secondControlPointY = currentY;
                    } else {
                        //计算控制点的坐标
                        firstControlPointX = leftX + (curvature * firstDiffX);
                        firstControlPointY = leftY + (curvature * firstDiffY);
                        secondControlPointX = currentX - (curvature * secondDiffX);
                        secondControlPointY = currentY - (curvature * secondDiffY);
                    }
                    leftLeftX = leftX;
                    //画贝塞尔曲线
                    path.cubicTo(firstControlPointX, firstControlPointY
                            , secondControlPointX, secondControlPointY
                            , currentX, currentY);
                    guideLinePath.lineTo(firstControlPointX, firstControlPointY);
                    guideLinePath.lineTo(secondControlPointX, secondControlPointY);
                    guideLinePath.lineTo(currentX, currentY);
                }
                leftLeftY = leftY;
                //设置左侧坐标
                leftX = currentX;
                leftY = currentY;
                //设置当前坐标
                currentX = rightX;
                currentY = rightY;
            }
        }
        return path;
    }
}
