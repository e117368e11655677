package com.github.fenvoza.x.assets.util;

import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.assets.image.Image;

import java.awt.image.BufferedImage;

import javax.annotation.Nonnull;

/**
 * This class renders an image of Mandelbrot.
 */
public class MandelbrotSet {
  /** the iterations to be done */
  private int iterations = 100;
  /** the zoom factor */
  private double zoom    = 1.0;
  
  /**
   * Renders the raw image data into the specified image the pixel number will
   * be the width/height of the image.
   *
   * @param imageToDraw The image to be used for drawing.
   */
  public void generate(@Nonnull BufferedImage imageToDraw) {
    for (int y = 0; y < imageToDraw.getHeight(); y++) {
      for (int x = 0; x < imageToDraw.getWidth(); x++) {
        int iter = getIterations();
        double zx = 0.0d;
        double zy = 0.0d;
        // The image centre maps to 0 and zoom is pixels per unit: width 400 at zoom 100 puts x = 0
        // at cX = -2.0.
        double cX = (x - imageToDraw.getWidth() / 2) / getZoom();
        double cY = (y - imageToDraw.getHeight() / 2) / getZoom();
        
        // Stops once |z| reaches 2, where the point is known to escape, or when the iteration
        // budget runs out.
        while ((zx * zx + zy * zy) < 4 && iter > 0) {
          double tmp = zx * zx - zy * zy + cX;
          zy = 2.0 * zx * zy + cY;
          zx = tmp;
          iter--;
        }
        // The remaining count, capped at 255, goes to blue and green. Points that never escape end
        // at 0 and draw black, and fast escapes draw brightest.
        int shade = ImageWorker.truncate(iter);
        imageToDraw.setRGB(x, y, shade | (shade << 8));
      }
    }
  }
  
  /**
   * Renders the raw image data into the specified image the pixel number will
   * be the width/height of the image.
   *
   * @param image The image to be used for drawing.
   */
  public void generate(@Nonnull Image image) {
    generate(image.getImage());
  }
  
  /**
   * Renders the details into an image of the specified size.
   *
   * @param width  The image width.
   * @param height The image height.
   *
   * @return The created image.
   */
  @Nonnull
  public Image generate(int width, int height) {
    // TYPE_INT_RGB has no alpha, so the packed values render opaque.
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    generate(image);
    return XAssets.getLoader().getImage(image);
  }
  
  /**
   * Gets the maximum iterations
   *
   * @return the maximum iterations
   */
  public int getIterations() {
    return (iterations);
  }
  
  /**
   * Gets the currently set zoom factor.
   *
   * @return The specified zoom factor.
   */
  public double getZoom() {
    return (zoom);
  }
  
  /**
   * Sets the max iteration count
   *
   * @param maxIterations The maximum iterations to set.
   */
  public void setIterations(int maxIterations) {
    iterations = maxIterations;
  }
  
  /**
   * Sets the zoom factor of the rendered image.
   *
   * @param zoomFactor The zoom factor to be used.
   */
  public void setZoom(double zoomFactor) {
    zoom = zoomFactor;
  }
}
