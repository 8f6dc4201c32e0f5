/*
 * Draws a section-index scrollbar overlay along the right edge of a ListView and drives it from
 * touches. setBounds places the track from the view size. draw paints the track and the section
 * labels, and while a section is being dragged it also paints a centered bubble showing that
 * section's label. onTouchEvent maps touches on the track to sections and moves the list to each
 * section's first position. A byte state and an alpha factor decide what is shown, and setState
 * schedules fade messages on a FadeHandler that holds this scroller. Without a SectionIndexer the
 * scroller starts in STATE_NONE and can never leave it. release drops every reference and any
 * pending fade message.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;

import fr.pcsoft.wdjava.framework.log.Logger;

class FastScroller {
    private static final String errorTag;
    /**
     * The states are ordered by visibility. draw and isTouchInside act only when the state is
     * above STATE_IDLE, so FADING_OUT, DRAGGING and VISIBLE all show the overlay, while IDLE and
     * NONE show nothing.
     */
    static final byte STATE_IDLE = 0;
    static final byte STATE_FADING_OUT = 1;
    static final byte STATE_DRAGGING = 2;
    static final byte STATE_VISIBLE = 3;
    static final byte STATE_NONE = -1;
    /**
     * Delay after entering STATE_VISIBLE before the fade message is delivered.
     */
    private static final int FADE_DELAY_MS = 2000;
    static final int MSG_FADE = 1;
    ListView listView;
    private SectionIndexer sections = null;
    RectF trackRect;
    private RectF bubbleRect;
    /**
     * Opacity factor from 0 to 1 that scales the track and label colors. setState sets it to 0 for
     * FADING_OUT and to 1 for VISIBLE.
     */
    float alpha;
    byte state;
    /**
     * Index of the section under an active drag, or -1 when no drag is in progress. The bubble is
     * drawn, and ACTION_MOVE is followed, only while this is non-negative.
     */
    private int selectedSection;
    private Paint paint;
    private Handler handler;
    private static final int OVERLAY_WIDTH;
    private static final int MARGIN;
    private static final int PADDING;

    /**
     * Finds the section under a touch from its y coordinate alone. A touch within MARGIN of the
     * track's top or bottom clamps to the first or last section, and the height between the
     * margins is split evenly among the sections.
     */
    private int sectionAt(float x, float y) {
        Object[] posArr = this.sections.getSections();
        if (posArr != null && posArr.length != 0) {
            if (y < this.trackRect.top + (float)MARGIN) {
                return 0;
            } else if (y >= this.trackRect.top + this.trackRect.height() - (float)MARGIN) {
                return posArr.length - 1;
            } else {
                // Example: a 220px track with MARGIN 10 and 4 sections gives (220 - 20) / 4 = 50px
                // per section, so y = top + 10 + 120 maps to int(2.4) = 2.
                float sectionHeight = (this.trackRect.height() - (float)(2 * MARGIN)) / (float)posArr.length;
                float touchY = y - this.trackRect.top - (float)MARGIN;
                return (int)(touchY / sectionHeight);
            }
        } else {
            // When the indexer has no sections, section 0 is returned.
            return 0;
        }
    }

    void setState(byte targetState) {
        // Accepts only values from STATE_NONE to STATE_VISIBLE, and accepts only STATE_NONE when
        // no indexer is set. Any other request is logged and leaves the state unchanged.
        if (targetState >= STATE_NONE && targetState <= STATE_VISIBLE && (this.sections != null || targetState == STATE_NONE)) {
            this.state = targetState;
            // Any pending fade message is cancelled first, so at most one fade is ever queued, and
            // it belongs to the newest state.
            this.handler.removeMessages(MSG_FADE);
            switch (this.state) {
                case STATE_FADING_OUT:
                    this.alpha = 0F;
                    // Fading out starts from alpha 0 and posts the fade message at once.
                    this.handler.sendEmptyMessage(MSG_FADE);
                    break;
                case STATE_VISIBLE:
                    this.alpha = 1F;
                    // VISIBLE is fully opaque and queues the fade FADE_DELAY_MS from now. Entering
                    // VISIBLE again restarts that delay. DRAGGING and IDLE queue nothing.
                    this.handler.sendEmptyMessageAtTime(MSG_FADE, SystemClock.uptimeMillis() + FADE_DELAY_MS);
            }

        } else {
            Logger.log(errorTag);
        }
    }

    final boolean isTouchInside(MotionEvent event) {
        // A touch counts only while the overlay is shown. It must be at or to the right of the
        // track's left edge and within the track's vertical span.
        return (this.state > STATE_IDLE) && (event.getX() >= trackRect.left) && (event.getY() >= trackRect.top) && (event.getY() <= trackRect.top + trackRect.height());
    }

    /**
     * From IDLE the overlay starts fading out. From VISIBLE, VISIBLE is re-entered so the fade
     * countdown restarts. DRAGGING and NONE are left unchanged.
     */
    public void scheduleFadeOut() {
        if (this.state == STATE_IDLE) {
            this.setState(STATE_FADING_OUT);
        } else if (this.state == STATE_VISIBLE) {
            this.setState(STATE_VISIBLE);
        }

    }

    static {
        errorTag = FastScroller.decodeString(toChars(""));
        // The overlay width, margin and padding are converted from dp to pixels once, when the
        // class loads.
        OVERLAY_WIDTH = ImageUtils.dpToPx(20);
        MARGIN = ImageUtils.dpToPx(10);
        PADDING = ImageUtils.dpToPx(5);
    }

    /**
     * The state field starts at 0, which is STATE_IDLE. It is set to STATE_NONE only when no
     * indexer is given, and then every later setState call except STATE_NONE is rejected.
     */
    public FastScroller(ListView listView, SectionIndexer sections) {
        this.alpha = 1F;
        this.selectedSection = -1;
        this.listView = listView;
        this.paint = new Paint();
        this.trackRect = new RectF();
        this.bubbleRect = new RectF();
        this.handler = new FadeHandler(this);
        if (sections != null) {
            this.sections = sections;
        } else {
            this.state = STATE_NONE;
        }

    }

    public void draw(Canvas canvas) {
        // Nothing is drawn while idle or without an indexer.
        if (this.state > STATE_IDLE) {
            this.paint.reset();
            this.paint.setAntiAlias(true);
            float border = (float) ImageUtils.dpToPx(5);
            this.paint.setColor(Color.GRAY);
            // The gray outline uses the full alpha times the current factor. The black fill drawn
            // over it uses about a quarter of that (64 of 255).
            this.paint.setAlpha((int) (255.0F * alpha));
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(trackRect, border, border, paint);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setColor(Color.BLACK);
            this.paint.setAlpha((int) (64.0F * alpha));
            canvas.drawRoundRect(trackRect, border, border, paint);
            Object[] sections = this.sections.getSections();
            if (sections != null && sections.length > 0) {
                if (selectedSection >= 0) {
                    this.paint.reset();
                    this.paint.setAntiAlias(true);
                    this.paint.setTextSize((float) ImageUtils.spToPx(50));
                    String hint = sections[selectedSection].toString();
                    float textSize = paint.measureText(hint);
                    // The bubble is a square whose side is the height of a 50sp text line plus
                    // PADDING on both sides. The next lines center it in the list view.
                    float bubbleSize = (float) (FastScroller.PADDING * 2) + paint.descent() - paint.ascent();
                    int listViewWidth = listView.getWidth();
                    int listViewheight = listView.getHeight();
                    this.bubbleRect = new RectF((listViewWidth - bubbleSize) / 2.0F, (listViewheight - bubbleSize) / 2.0F, (listViewWidth - bubbleSize) / 2.0F + bubbleSize, (listViewheight - bubbleSize) / 2.0F + bubbleSize);
                    this.paint.setColor(Color.GRAY);
                    this.paint.setAlpha(96);
                    this.paint.setShadowLayer(3.0F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));
                    canvas.drawRoundRect(bubbleRect, border, border, paint);
                    this.paint.setColor(Color.WHITE);
                    this.paint.setAlpha(255);
                    this.paint.clearShadowLayer();
                    // The label is centered horizontally in the bubble. Its baseline sits PADDING
                    // below the bubble's top, found by subtracting the negative ascent, with a
                    // one-pixel nudge on each axis.
                    canvas.drawText(sections[selectedSection].toString(), bubbleRect.left + (bubbleSize - textSize) / 2.0F - 1.0F, bubbleRect.top + (float) FastScroller.PADDING - paint.ascent() + 1.0F, paint);
                }

                this.paint.reset();
                this.paint.setColor(Color.WHITE);
                this.paint.setAlpha((int) (255.0F * alpha));
                this.paint.setAntiAlias(true);
                this.paint.setTextSize((float) ImageUtils.spToPx(12));
                // Each label gets an equal slot of the track height minus both margins. This is
                // the same split sectionAt uses, so a touch selects the label drawn at that spot.
                float sectionHeight = (trackRect.height() - (float) (2 * FastScroller.MARGIN)) / (float) sections.length;
                // Half of the space left in a slot once the 12sp text height is taken out, used to
                // center each label vertically.
                float textHalfHeight = (sectionHeight - (paint.descent() - paint.ascent())) / 2.0F;
                int i = 0;
                for (int len = sections.length; i < len; ++i) {
                    String section = sections[i].toString();
                    canvas.drawText(section, trackRect.left + ((float) FastScroller.OVERLAY_WIDTH - paint.measureText(section)) / 2.0F, trackRect.top + (float) FastScroller.MARGIN + (float) i * sectionHeight + textHalfHeight - paint.ascent(), paint);
                }
            }
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so multi-touch action codes compare equal to the
        // basic actions.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A press on the track starts a drag, jumps the list to the first item of the
                // touched section and consumes the event.
                if (isTouchInside(event)) {
                    setState(STATE_DRAGGING);
                    selectedSection = sectionAt(event.getX(), event.getY());
                    listView.setSelection(sections.getPositionForSection(selectedSection));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting always ends the drag selection and is never consumed. If dragging, the
                // overlay goes back to VISIBLE, which starts its fade countdown.
                if (selectedSection >= 0) {
                    selectedSection = -1;
                }

                if (state == STATE_DRAGGING) {
                    setState(STATE_VISIBLE);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves are followed only during a drag that stays over the track. A move off the
                // track is not consumed, but it keeps the current selection.
                if (selectedSection >= 0 && isTouchInside(event)) {
                    selectedSection = sectionAt(event.getX(), event.getY());
                    listView.setSelection(sections.getPositionForSection(selectedSection));
                    return true;
                }
        }

        return false;
    }

    public void setBounds(int width, int height, int oldWidth, int oldHeight) {
        // The track is OVERLAY_WIDTH wide and inset by MARGIN from the right, top and bottom.
        // Example: width 480, MARGIN 10 and OVERLAY_WIDTH 20 give left 450 and right 470.
        this.trackRect = new RectF((float) width - (float) MARGIN - (float) OVERLAY_WIDTH, MARGIN, (float) width - (float) MARGIN, (float) height - (float) MARGIN);
    }

    final byte getState() {
        return this.state;
    }

    /**
     * Once released, the scroller must not be drawn or given touches again, because the fields
     * those calls use are now null.
     */
    public final void release() {
        this.listView = null;
        this.sections = null;
        this.paint = null;
        this.trackRect = null;
        this.bubbleRect = null;
        if (this.handler != null) {
            this.handler.removeMessages(MSG_FADE);
            this.handler = null;
        }

    }

    // XOR-decodes an obfuscated string literal
    private static final String decodeString(char[] chars) {
        // XORs each character in place with a key picked by its index modulo 5, then interns the
        // result.
        int index = 0;

        for (int len = chars.length; len > index; ++index) {
            char c = chars[index];
            int i;
            switch (index % 5) {
                case 0:
                    i = 52;
                    break;
                case 1:
                    i = 32;
                    break;
                case 2:
                    i = 120;
                    break;
                case 3:
                    i = 95;
                    break;
                default:
                    i = 7;
            }

            chars[index] = (char) (c ^ i);
        }

        return (new String(chars)).intern();
    }

    private static final char[] toChars(String str) {
        // A single-character input is XORed with 7 before decoding. Longer input is passed on as
        // its raw characters.
        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 7);
        }

        return arr;
    }
}
