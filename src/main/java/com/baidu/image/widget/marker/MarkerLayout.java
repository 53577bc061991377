/*
 * Positions and paints a MarkerView's drawables (unselected and selected tracks, progress fill,
 * thumb and start and end markers), with one strategy for horizontal bars and one for vertical.
 * All state lives on the shared view: each layout reads its drawables, offsets and padding, and
 * rewrites the drawables' bounds. layoutThumbs sets the starting bounds once the view is measured,
 * then asks the view to update the thumb and markers from its progress, start and end values.
 * Before painting, the draw methods trim the track and progress rectangles from the current marker
 * and thumb centers. getTouchFraction turns a touch point into a fraction of the track, clamped to
 * 0 to 1.
 */
package com.baidu.image.widget.marker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Lays out and draws the drawables of a MarkerView. There are two types of layout:
 * horizontal and vertical.
 */
public interface MarkerLayout {

    /**
     * draw all drawables
     * @param canvas
     */
    public void drawAll(Canvas canvas);

    /**
     * draw selected drawable.
     * @param canvas
     */
    public void drawSelected(Canvas canvas);

    /**
     * draw unselected drawable.
     * @param canvas
     */
    public void drawUnselected(Canvas canvas);

    /**
     * Draws the progress drawable.
     */
    public void drawProgress(Canvas canvas);

    /**
     * Draws the thumb drawable.
     */
    public void drawThumb(Canvas canvas);

    /**
     * Draws the start drawable
     */
    public void drawStart(Canvas canvas);

    /**
     * Draws the end drawable
     */
    public void drawEnd(Canvas canvas);

    /**
     * Get touch fraction value. It is a value user press position over track length.
     * @param event
     * @return float
     */
    public float getTouchFraction(MotionEvent event);

    /**
     * Layout all drawables, such as thumb, start, end. You should call this method after this view
     * is measured.
     */
    public void layoutThumbs();

    /**
     * Places the start marker at the track position given by scale. A mirrorThumbX of
     * Integer.MIN_VALUE keeps the drawable's current cross-axis edges; any other value becomes its
     * cross-axis start edge.
     */
    public void positionStart(Drawable startDrawable, float scale, int mirrorThumbX);

    /**
     * Places the end marker, with the same meaning for scale and mirrorThumbX as positionStart.
     */
    public void positionEnd(Drawable endDrawable, float scale, int mirrorThumbX);

    /**
     * Places the thumb at scale along the track, with the same mirrorThumbX convention as
     * positionStart.
     */
    public void positionThumb(Drawable thumbDrawable, float scale, int mirrorThumbX);

    /*************************************** base layout **************************/
    abstract class BaseLayout implements MarkerLayout {

        /**
         * Shared view whose drawables, offsets and padding every layout method reads, and whose
         * drawables' bounds they rewrite.
         */
        protected final MarkerView view;

        public BaseLayout(MarkerView view) {
            this.view = view;
        }

        @Override
        public void drawAll(Canvas canvas) {
            // The paint order sets the stacking. Tracks go first, then progress, then the thumb,
            // and the start and end markers are drawn last so they sit above everything else.
            drawUnselected(canvas);
            drawSelected(canvas);
            drawProgress(canvas);
            drawThumb(canvas);
            drawStart(canvas);
            drawEnd(canvas);
        }
    }

    /*************************************** horizontal layout **************************/

    /**
     * A view layout manager.
     */
    class HorizontalLayout extends BaseLayout {

        public HorizontalLayout(MarkerView view) {
            super(view);
        }

        @Override
        public void drawUnselected(Canvas canvas) {
            if (view.unselectedDrawable != null) {
                Rect ur = view.unselectedDrawable.getBounds();
                Rect nr = new Rect();
                int l = view.getPaddingLeft();
                int r = view.getWidth() - view.getPaddingRight();
                // Stretches the unselected track across the padded width as read at draw time,
                // keeping the top and bottom that layoutThumbs gave it.
                nr.set(l, ur.top, r, ur.bottom);


                view.unselectedDrawable.setBounds(nr);
                view.unselectedDrawable.draw(canvas);
            }
        }

        @Override
        public void drawSelected(Canvas canvas) {
            if (view.selectedDrawable != null) {
                Rect sBounds = view.selectedDrawable.getBounds();
                Rect ur = new Rect();
                // positionStart centers the start marker startOffset to the left of its track
                // position, so adding startOffset back recovers that position, and selectedOffset
                // then insets the span. Start and end bounds are read as they stand, so both
                // markers must be positioned before this draws.
                int l = view.startDrawable.getBounds().centerX() + view.startOffset
                        + view.selectedOffset;
                // Mirrors the left edge: positionEnd shifts the end marker right by endOffset, so
                // subtracting it recovers the end position. Example: end position 200, endOffset 6
                // and selectedOffset 4 give a center of 206 and a right edge of 196.
                int r = view.endDrawable.getBounds().centerX() - view.endOffset - view.selectedOffset;
                ur.set(l, sBounds.top, r, sBounds.bottom);
                view.selectedDrawable.setBounds(ur);
                view.selectedDrawable.draw(canvas);
            }
        }

        @Override
        public void drawProgress(Canvas canvas) {
            if (view.progressDrawable != null) {
                Rect pBounds = view.progressDrawable.getBounds();
                Rect ur = new Rect();
                int tx = view.thumb.getBounds().centerX();
                // The fill keeps its left edge and ends at the thumb's center, so it grows as the
                // thumb moves right.
                ur.set(pBounds.left, pBounds.top, tx, pBounds.bottom);
                view.progressDrawable.setBounds(ur);
                view.progressDrawable.draw(canvas);
                // The optional progressDrawer paints over the fill using the same trimmed
                // rectangle.
                if (view.progressDrawer != null) {
                    view.progressDrawer.drawProgress(canvas, ur);
                }
            }
        }

        @Override
        public void drawThumb(Canvas canvas) {
            if (view.thumb != null) {
                view.thumb.draw(canvas);
            }
        }

        @Override
        public void drawStart(Canvas canvas) {
            if (view.startDrawable != null) {
                view.startDrawable.draw(canvas);
            }
        }

        @Override
        public void drawEnd(Canvas canvas) {
            if (view.endDrawable != null) {
                view.endDrawable.draw(canvas);
            }
        }

        /**
         * Padded width, the length that a fraction of 1 spans.
         */
        public int getTrackLength() {
            return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        }

        @Override
        public float getTouchFraction(MotionEvent event) {
            int barLength = view.getWidth();
            int barFromLeft = view.getPaddingLeft();
            int barContentLength = getTrackLength();
            int x = (int) event.getX();
            float scale;
            // Touches left of the padding clamp to 0, and touches at or past the right padding
            // edge clamp to 1. In between, the fraction is the distance from the left padding over
            // the track length. Example: width 300, padding 20 on each side, track 260, x 150
            // gives 130 / 260 = 0.5.
            if (x < view.getPaddingLeft()) {
                scale = 0.0f;
            } else if (x >= barLength - view.getPaddingRight()) {
                scale = 1.0f;
            } else {
                scale = (float) (x - barFromLeft) / barContentLength;
            }
            return scale;
        }

        @Override
        public void positionThumb(Drawable thumb, float scale, int mirrorThumbX) {
            // For scale 0 to 1, the thumb center travels from thumbOffset past the left padding to
            // thumbOffset short of the right padding.
            int barContentLength = getTrackLength() - view.thumbOffset * 2;

            int thumbWidth = thumb.getIntrinsicWidth();
            int thumbHeight = thumb.getIntrinsicHeight();

            // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative scale.
            int thumbXOffset = (int) (scale * barContentLength + 0.5f);

            int y1;
            int y2;
            // Integer.MIN_VALUE keeps the current top and bottom. Any other value becomes the new
            // top, and the bottom follows from the intrinsic height.
            if (mirrorThumbX == Integer.MIN_VALUE) {
                Rect oldBounds = thumb.getBounds();
                y1 = oldBounds.top;
                y2 = oldBounds.bottom;
            } else {
                y1 = mirrorThumbX;
                y2 = mirrorThumbX + thumbHeight;
            }
            // Centers the thumb on its travel position. Example: track 260, thumbOffset 10, travel
            // 240, scale 0.5 gives offset 120; with left padding 20 and width 40, left = 20 + 120
            // + 10 - 20 = 130, right 170, center 150.
            int l = view.getPaddingLeft() + thumbXOffset + view.thumbOffset - thumbWidth / 2;
            int r = l + thumbWidth;

            thumb.setBounds(l, y1, r, y2);
        }

        @Override
        public void positionStart(Drawable start, float scale, int mirrorThumbX) {
            int barContentLength = getTrackLength();

            int w = start.getIntrinsicWidth();
            int h = start.getIntrinsicHeight();

            int xOffset = (int) (scale * barContentLength + 0.5f);

            int y1;
            int y2;
            if (mirrorThumbX == Integer.MIN_VALUE) {
                Rect oldBounds = start.getBounds();
                y1 = oldBounds.top;
                y2 = oldBounds.bottom;
            } else {
                y1 = mirrorThumbX;
                y2 = mirrorThumbX + h;
            }
            // Unlike the thumb, the markers use the full track length. The start marker is
            // centered on its position and then moved left by startOffset, which drawSelected adds
            // back.
            int l = view.getPaddingLeft() + xOffset - w / 2 - view.startOffset;
            int r = l + w;

            start.setBounds(l, y1, r, y2);
        }

        @Override
        public void positionEnd(Drawable end, float scale, int mirrorThumbX) {
            int barContentLength = getTrackLength();

            int w = end.getIntrinsicWidth();
            int h = end.getIntrinsicHeight();

            int xOffset = (int) (scale * barContentLength + 0.5f);

            int xFlipedOffset = barContentLength - xOffset;

            int y1;
            int y2;
            if (mirrorThumbX == Integer.MIN_VALUE) {
                Rect oldBounds = end.getBounds();
                y1 = oldBounds.top;
                y2 = oldBounds.bottom;
            } else {
                y1 = mirrorThumbX;
                y2 = mirrorThumbX + h;
            }
            // Subtracting xFlipedOffset from barContentLength gives back xOffset, so the end
            // marker is centered on its position and moved right by endOffset. Example: track 260,
            // scale 1, left padding 20, width 30, endOffset 6 give left = 20 + 260 - 15 + 6 = 271.
            int l = view.getPaddingLeft() + (barContentLength - xFlipedOffset) - w / 2
                    + view.endOffset;
            int r = l + w;

            end.setBounds(l, y1, r, y2);
        }

        @Override
        public void layoutThumbs() {
            // Sizes each track through view.setBounds and moves it down by
            // selectedDrawablePaddingTop. drawUnselected and drawSelected later replace only the
            // horizontal edges, so this vertical placement is what gets drawn. The tracks are set
            // before the thumb because the thumb aligns to their shifted bounds.
            if (view.unselectedDrawable != null) {
                view.setBounds(view.unselectedDrawable);
                view.unselectedDrawable.getBounds().offset(0, view.selectedDrawablePaddingTop);
            }
            if (view.selectedDrawable != null) {
                view.setBounds(view.selectedDrawable);
                view.selectedDrawable.getBounds().offset(0, view.selectedDrawablePaddingTop);
            }
            // Progress only gets the vertical shift here; drawProgress supplies its right edge
            // from the thumb.
            if (view.progressDrawable != null) {
                view.progressDrawable.getBounds().offset(0, view.selectedDrawablePaddingTop);
            }
            if (view.thumb != null) {
                // The vertical center is matched to the reference track. updateProgressThumb then replaces
                // the left and right edges.
                view.setBounds(view.thumb);

                int tw = view.thumb.getIntrinsicWidth();
                int l = (view.getWidth() - tw) / 2;
                Rect cb = view.thumb.getBounds();
                cb.offsetTo(l, cb.top);

                // With neither track present, the alignment is skipped and the thumb keeps the
                // vertical placement from view.setBounds.
                Rect re = getReferenceBounds();
                if (re != null) {
                    int cy = re.centerY() - cb.centerY();
                    cb.offset(0, cy);
                }

                view.updateProgressThumb(view.progress, false);
            }

            // Centers the thumb background in the whole view on both axes; offsetTo moves the
            // rectangle without resizing it.
            if (view.thumbBackground != null) {
                int tw = view.thumbBackground.getIntrinsicWidth();
                int l = (view.getWidth() - tw) / 2;
                int b = (view.getHeight() - view.thumbBackground.getIntrinsicHeight()) / 2;
                view.thumbBackground.getBounds().offsetTo(l, b);
            }

            // The markers are placed after the thumb, from the view's start and end values.
            if (view.startDrawable != null) {
                view.updateStartThumb(view.start, false);
            }

            if (view.endDrawable != null) {
                view.updateEndThumb(view.end, false);
            }
        }

        /**
         * Prefers the unselected track, falls back to the selected one, and returns null when
         * neither exists.
         */
        private Rect getReferenceBounds() {
            if (view.unselectedDrawable != null) {
                return view.unselectedDrawable.getBounds();
            } else if (view.selectedDrawable != null) {
                return view.selectedDrawable.getBounds();
            } else {
                return null;
            }
        }
    }

    /*************************************** vertical layout **************************/
    /**
     * A view layout manager.
     */
    class VerticalLayout extends BaseLayout {

        public VerticalLayout(MarkerView view) {
            super(view);
        }

        @Override
        public void drawUnselected(Canvas canvas) {
            if (view.unselectedDrawable != null) {
                Rect ur = view.unselectedDrawable.getBounds();
                Rect nr = new Rect();
                int t = view.getPaddingTop();
                int b = view.getHeight() - view.getPaddingBottom();
                // Stretches the unselected track across the padded height, keeping the left and
                // right edges from layoutThumbs.
                nr.set(ur.left, t, ur.right, b);

                view.unselectedDrawable.setBounds(nr);
                view.unselectedDrawable.draw(canvas);
            }
        }

        @Override
        public void drawSelected(Canvas canvas) {
            if (view.selectedDrawable != null) {
                Rect ur = view.selectedDrawable.getBounds();
                Rect nr = new Rect();

                int t = view.endDrawable.getBounds().centerY();
                int b = view.startDrawable.getBounds().centerY();
                // Runs from the end marker's center down to the start marker's center.
                nr.set(ur.left, t, ur.right, b);
                view.selectedDrawable.setBounds(nr);
                view.selectedDrawable.draw(canvas);
            }
        }

        @Override
        public void drawProgress(Canvas canvas) {
            if (view.progressDrawable != null) {
                Rect pBounds = view.progressDrawable.getBounds();
                Rect ur = new Rect();
                int tx = view.thumb.getBounds().centerY();
                // The fill runs from the thumb's center down to the bottom set in layoutThumbs, so
                // it grows upward as the thumb rises.
                ur.set(pBounds.left, tx, pBounds.right, pBounds.bottom);
                view.progressDrawable.setBounds(ur);
                view.progressDrawable.draw(canvas);
                if (view.progressDrawer != null) {
                    view.progressDrawer.drawProgress(canvas, ur);
                }
            }
        }

        @Override
        public void drawEnd(Canvas canvas) {
            if (view.endDrawable != null) {
                view.endDrawable.draw(canvas);
            }
        }

        @Override
        public void drawThumb(Canvas canvas) {
            if (view.thumb != null) {
                view.thumb.draw(canvas);
            }
        }

        @Override
        public void drawStart(Canvas canvas) {
            if (view.startDrawable != null) {
                view.startDrawable.draw(canvas);
            }
        }

        /**
         * Padded height, the length that a fraction of 1 spans.
         */
        public int getTrackLength() {
            return view.getHeight() - view.getPaddingBottom() - view.getPaddingTop();
        }

        @Override
        public float getTouchFraction(MotionEvent event) {
            int barLength = view.getHeight();
            int barFromTop = view.getPaddingTop();
            int barContentLength = getTrackLength();
            int y = (int) event.getY();
            float scale;
            // The axis is inverted: the bottom padding edge maps to 0 and the top maps to 1.
            // Touches below the bottom padding edge clamp to 0, and touches above the top padding
            // clamp to 1.
            if (y > barLength - view.getPaddingBottom()) {
                scale = 0.0f;
            } else if (y < barFromTop) {
                scale = 1.0f;
            } else {
                // Distance up from the track's bottom edge over the track length. Example: height
                // 300, padding 20 on each side, track 260, y 85 gives (260 - 85 + 20) / 260 =
                // 0.75.
                float f = barContentLength - y + barFromTop;
                scale = f / barContentLength;
            }
            return scale;
        }

        @Override
        public void positionThumb(Drawable thumb, float scale, int mirrorThumbY) {
            int barContentLength = getTrackLength();

            int thumbWidth = thumb.getIntrinsicWidth();
            int thumbHeight = thumb.getIntrinsicHeight();
            // Travel is the track length minus the thumb height, plus thumbOffset at each end.
            int yRange = barContentLength - thumbHeight + view.thumbOffset * 2;

            int thumbYOffset = (int) (scale * yRange + 0.5f);

            int x1;
            int x2;
            // Integer.MIN_VALUE keeps the current left and right. Any other value becomes the left
            // edge, and the width comes from the intrinsic width.
            if (mirrorThumbY == Integer.MIN_VALUE) {
                Rect oldBounds = thumb.getBounds();
                x1 = oldBounds.left;
                x2 = oldBounds.right;
            } else {
                x1 = mirrorThumbY;
                x2 = mirrorThumbY + thumbWidth;
            }
            // The top is measured from the view's top with no padding added, so scale 1 puts it at
            // 0 and scale 0 at yRange. Example: track 260, height 40, thumbOffset 10 give yRange
            // 240; scale 0.25 gives offset 60, top 180, bottom 220.
            int r = yRange - thumbYOffset;
            int b = r + thumbHeight;
            thumb.setBounds(x1, r, x2, b);
        }

        @Override
        public void positionStart(Drawable start, float scale, int mirrorThumbY) {
            int barContentLength = getTrackLength();

            int w = start.getIntrinsicWidth();
            int h = start.getIntrinsicHeight();
            // Uses the same rule as positionThumb with the marker's own height, so a marker as
            // tall as the thumb lands where the thumb would at the same scale.
            int yRange = barContentLength - h + view.thumbOffset * 2;

            int yOffset = (int) (scale * yRange + 0.5f);

            int x1;
            int x2;
            if (mirrorThumbY == Integer.MIN_VALUE) {
                Rect oldBounds = start.getBounds();
                x1 = oldBounds.left;
                x2 = oldBounds.right;
            } else {
                x1 = mirrorThumbY;
                x2 = mirrorThumbY + w;
            }
            int r = yRange - yOffset;
            int b = r + h;
            start.setBounds(x1, r, x2, b);
        }

        @Override
        public void positionEnd(Drawable end, float scale, int mirrorThumbY) {
            int barContentLength = getTrackLength();

            int w = end.getIntrinsicWidth();
            int h = end.getIntrinsicHeight();
            // Same travel as the thumb and the start marker, thumbOffset included.
            int yRange = barContentLength - h + view.thumbOffset * 2;

            int yOffset = (int) (scale * yRange + 0.5f);

            int x1;
            int x2;
            if (mirrorThumbY == Integer.MIN_VALUE) {
                Rect oldBounds = end.getBounds();
                x1 = oldBounds.left;
                x2 = oldBounds.right;
            } else {
                x1 = mirrorThumbY;
                x2 = mirrorThumbY + w;
            }
            // Higher scale gives a smaller top, moving the end marker up.
            int r = yRange - yOffset;
            int b = r + h;
            end.setBounds(x1, r, x2, b);
        }


        @Override
        public void layoutThumbs() {
            // The thumb is placed first because the progress bottom below reads the thumb's
            // height. The tracks come last, after the markers.
            if (view.thumb != null) {
                int tw = view.thumb.getIntrinsicWidth();
                // Centered horizontally. updateProgressThumb then sets the top and bottom and keeps these
                // edges.
                int l = (view.getWidth() - tw) / 2;
                Rect cb = view.thumb.getBounds();
                cb.offsetTo(l, cb.top);

                view.updateProgressThumb(view.progress, false);
            }

            // Centered on both axes, as in the horizontal layout.
            if (view.thumbBackground != null) {
                int tw = view.thumbBackground.getIntrinsicWidth();
                int l = (view.getWidth() - tw) / 2;
                int b = (view.getHeight() - view.thumbBackground.getIntrinsicHeight()) / 2;
                view.thumbBackground.getBounds().offsetTo(l, b);
            }

            if (view.progressDrawable != null) {
                Rect bounds = view.progressDrawable.getBounds();
                int ww = view.progressDrawable.getIntrinsicWidth();
                // Centered horizontally by its intrinsic width; drawProgress sets the top later.
                int l = (view.getWidth() - ww) / 2;

                bounds.offsetTo(l, bounds.top);
                // The bottom equals positionThumb's yRange plus half the thumb height, which is
                // the thumb's center at scale 0 for an even thumb height. The fill drawn from the
                // current thumb center therefore ends where the thumb starts. This reads the
                // thumb's intrinsic height, so it relies on a thumb being set.
                bounds.bottom = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()
                        + view.thumbOffset * 2 - view.thumb.getIntrinsicHeight() / 2;

            }

            if (view.startDrawable != null) {
                view.updateStartThumb(view.start, false);
            }

            if (view.endDrawable != null) {
                view.updateEndThumb(view.end, false);
            }

            // The tracks take their left and right edges from view.setBounds. Their top and bottom
            // are replaced at draw time, so the selectedDrawablePaddingTop shift does not change
            // where they are drawn.
            if (view.selectedDrawable != null) {
                view.setBounds(view.selectedDrawable);
                view.selectedDrawable.getBounds().offset(0, view.selectedDrawablePaddingTop);
            }

            if (view.unselectedDrawable != null) {
                view.setBounds(view.unselectedDrawable);
                view.unselectedDrawable.getBounds().offset(0, view.selectedDrawablePaddingTop);
            }
        }
    }

}
