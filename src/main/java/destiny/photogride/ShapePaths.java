package destiny.photogride;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

public class ShapePaths {
    
    /**
     * One cubic from the center back to the center, with control points at radius along the two
     * angles. Angles run clockwise from straight up: 0° puts the control at (x, y - radius), 90°
     * at (x + radius, y). Offsets are truncated to int.
     */
    public static Path createCurvedPath(int radius, double leftDegree, double rightDegree, Point center) {
		Path circlePath = new Path();
		circlePath.moveTo(center.x, center.y);
		circlePath.cubicTo(
				center.x - (int)(radius*Math.sin(-Math.toRadians(leftDegree))), 
				center.y - (int)(radius*Math.cos(-Math.toRadians(leftDegree))), 
				center.x - (int)(radius*Math.sin(-Math.toRadians(rightDegree))), 
				center.y - (int)(radius*Math.cos(-Math.toRadians(rightDegree))), 
				center.x, center.y);
		circlePath.close();
		return circlePath;
    }    
    
    public static Path createHeartPath(int width, Point center) {
    	Path heartPath = new Path();
    	// width>>1 halves with floor. For width 100 the tip is at y+50, the top controls at y-100
    	// and the outer controls at x±150.
    	heartPath.moveTo(center.x, center.y + (width>>1));
    	heartPath.cubicTo(center.x - width - (width>>1), center.y - (width>>1), center.x, center.y - width, center.x, center.y - (width>>1));
    	heartPath.cubicTo(center.x, center.y - width, center.x + width + (width>>1), center.y - (width>>1), center.x, center.y + (width>>1));
    	heartPath.close();
    	return heartPath;
    }
    
	public static Path createStarPath(float centerX, float centerY, float outerRadius, float innerRadius) {
		Path starPath = new Path();
		final int pointNum = 5;
		// 72°, the step between neighbouring points. startDegree goes through toRadians.
		// The first point is straight up, so the star stands upright.
		final double stepRadians = Math.PI*2/pointNum;
		final double startDegree = -90;
		starPath.moveTo((float) (centerX+outerRadius*Math.cos(Math.toRadians(startDegree))), 
				(float) (centerY+outerRadius*Math.sin(Math.toRadians(startDegree))));
		// Each inner point sits half a step (36°) after its outer point.
		starPath.lineTo((float) (centerX+innerRadius*Math.cos(Math.toRadians(startDegree)+stepRadians/2)), 
				(float) (centerY+innerRadius*Math.sin(Math.toRadians(startDegree)+stepRadians/2))); 
		// Adds the remaining four outer/inner pairs; close joins the tenth vertex back to the
		// first.
		for(int i=1; i<pointNum; i++){
			starPath.lineTo((float) (centerX+outerRadius*Math.cos(Math.toRadians(startDegree)+i*stepRadians)), 
					(float) (centerY+outerRadius*Math.sin(Math.toRadians(startDegree)+i*stepRadians)));
			starPath.lineTo((float) (centerX+innerRadius*Math.cos(Math.toRadians(startDegree)+i*stepRadians+stepRadians/2)), 
					(float) (centerY+innerRadius*Math.sin(Math.toRadians(startDegree)+i*stepRadians+stepRadians/2)));
		}
		starPath.close();
		return starPath;
	}
	
	/**
	 * Builds a closed path through the points at the given radius around location, starting at startDegree
	 * and stepping by degreeInterval while below 360 degrees.
	 * 
	 * @param location center of the path
	 * @param radius distance of each point from the center
	 * @param startDegree angle of the first point
	 * @param degreeInterval angle between neighbouring points
	 * @return the path.
	 */
    public static Path createRadialPath(PointF location, float radius, float startDegree, float degreeInterval) {
		Path radialPath = new Path();
		PointF linkPoint = DensityUtils.pointOnCircle(radius, startDegree, location); 
		radialPath.moveTo(linkPoint.x, linkPoint.y);
		// Stops below 360 whatever the start, e.g. start 0 and step 90 give 0, 90, 180, 270.
		// degreeInterval must be positive, or the loop never ends.
		for (float i = startDegree+degreeInterval; i < 360; i += degreeInterval) {
			linkPoint = DensityUtils.pointOnCircle(radius, i, location);
			radialPath.lineTo(linkPoint.x, linkPoint.y);
		}
		radialPath.close();
		return radialPath;
    }
}
