/*
 * Draws one screen that compares up to five places. It has a strip of five segmented rings, a
 * world map with a day/night band and place markers, a list of place names with local times, and a
 * timeline of working-hour bars. setData stores the places, schedules, palette and theme and sets
 * ready. onDraw then rebuilds the layout whenever the view size changes and paints the sections
 * from top to bottom. The drawing methods read rectangles that updateLayout, layoutCells and
 * layoutRows put into cellRects, rowRects and the panel fields, so the layout has to run before
 * them. Drawing also leaves state for touch handling: cellStates, segments, and the minuteWidth
 * and degreeWidth that xToMinute and xToHour use.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;

import app.data.BarSegment;
import app.data.CircleDetail;
import app.data.Place;

import tables.AngleTables;

import studio.talvatec.horzono.R;

import util.DisplayUtils;
import util.TimeUtils;

public class TijdzonesView extends View
{
    /**
     * Fills the whole view and colours content drawn inside a bar; setData replaces it with the
     * theme colour.
     */
    private int canvasColor = Color.WHITE;
    private int backgroundColor = Color.BLACK;
    private int textColor;
    private int lineColor;
    /**
     * Left edge of each ring relative to leftPadding, filled by updateLayout; drawArcs and
     * drawNowIcon add leftPadding themselves.
     */
    private float[] columnOffsets = new float[5];
    private int hourColor;
    private int nightColor;
    private int unusedColor;
    /**
     * accentColor, dimColor and labelColor hold placeholder values until setData sets the theme;
     * nothing is drawn before then because onDraw returns while ready is false.
     */
    private int accentColor = 1;
    private int dimColor = 1;
    private int labelColor = 1;
    /**
     * Per timeline row, the window start in that place's local minutes; drawSegmentBar writes it
     * and drawSegmentLabel reads it later in the same draw.
     */
    private int[] barOffsets = new int[]{0, 0, 0, 0, 0};
    /**
     * For list rows 10 to 14 (stored at index minus 10), the place index drawn there, 15 for the
     * rows onDraw fills with a placeholder text, and -1 otherwise; onDraw resets all five entries
     * on every draw.
     */
    private int[] cellStates = new int[]{-1, -1, -1, -1, -1};
    private float innerWidth;
    private float innerHeight;
    private float timeColumnWidth;
    private float timeTextSize;
    private float columnTextReserve;
    private float nameTextSize;
    private float timeTextGap;
    private float equatorOffset;
    /**
     * initPaints copies defaultHeightPx into currentHeightPx; neither value feeds into the layout
     * computed in this class.
     */
    public int defaultHeightPx = 720;
    public int currentHeightPx = 720;
    /**
     * Stays false until setData has supplied schedules and places; onDraw and cellAt do nothing
     * while it is false, because both dereference that data.
     */
    public boolean ready = false;
    /**
     * Pixels per dp, set in updateLayout from DisplayUtils.dpToPx(1); the value 2 applies only
     * until the first layout.
     */
    private float scale = 2;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable clockIcon;
    private Drawable homeIcon;
    private Drawable pinIcon;
    private VectorDrawableCompat nowIcon;
    private Drawable markerIcon;
    private VectorDrawableCompat arrowIcon;
    private VectorDrawableCompat centerIcon;
    private Drawable backgroundIcon;
    private int selectedIndex = 0;
    /**
     * Indexed by selectedIndex; each entry supplies aantalPlaatsen, date, time, thuisPlaatsIndex
     * and actueleAantalUrenZichtbaar for the screen.
     */
    private CircleDetail[] schedules;
    private ArrayList<Place> places = new ArrayList<>();
    private boolean darkMode = false;
    private boolean use24Hour = false;
    private boolean useFullName = true;
    private LocalDate currentDate;
    private LocalTime currentTime;
    /**
     * Palette read through colorIndex, which yields 0 to 4, so it needs at least five entries.
     */
    private int[] colors;
    private int viewWidth = 800;
    private int viewHeight = 1200;
    /**
     * Size used by the last layout; the zeros force updateLayout on the first draw.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    private float topPadding;
    private float bottomPadding;
    private float leftPadding;
    private float rightPadding;
    private float rowGap;
    private float iconWidth;
    private float iconPadding;
    private float rowHeight;
    private float cellSpacing;
    private float circleSize;
    private float strokeWidth;
    private float maxBarWidth;
    private float nowIconSize;
    private float markerSize;
    private float markerWidth;
    /**
     * The five timeline rows from layoutRows; row i carries the working-hour bar of place i.
     */
    private RectF[] rowRects = new RectF[5];
    /**
     * Pixels per degree of longitude on the map, i.e. map width / 360; mercatorY and xToHour scale
     * by it.
     */
    private float degreeWidth;
    /**
     * Pixels per minute on the timeline, recomputed in onDraw from the visible hours; xToMinute
     * divides by it.
     */
    private float minuteWidth;
    /**
     * Drag minutes not yet applied, carried from one scroll event to the next.
     */
    private float dragMinutes;
    private Bitmap mapBitmap;
    /**
     * Visible pieces of the working-hour bars, rebuilt on every draw so that drawSegmentLabel
     * finds the current pieces.
     */
    private ArrayList<BarSegment> segments = new ArrayList<>();
    /**
     * Hit and layout cells: 0 to 4 ring columns, 5 to 9 icon cells, 10 to 14 name and time rows,
     * 15 the round button, 16 date header, 17 time header, 18 arrow header.
     */
    private RectF[] cellRects = new RectF[20];
    private float labelHeight;
    private float labelSpacing;
    private float nameMaxHeight;
    private RectF mapRect;
    private RectF upperRect;
    private RectF timelineRect;
    private RectF timelineArea;
    /**
     * Index 0 is the map rectangle and index 1 the timeline rectangle; the isIn*Panel methods test
     * against them.
     */
    private RectF[] panelRects = new RectF[2];
    private float mapHeight;
    private float labelGap;
    private float headerHeight;
    private float sectionGap;
    /**
     * Bottom of the ring strip, rowHeight plus top padding twice; the map panel starts there.
     */
    private float barsBottom;

    public TijdzonesView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        // Pixel defaults used before any layout; on the first draw updateLayout, layoutCells and
        // layoutRows replace most of them with dp-scaled values, and onDraw replaces the text
        // sizes and columnTextReserve.
        this.topPadding = 16.0f;
        this.bottomPadding = 16.0f;
        this.leftPadding = 16.0f;
        this.rightPadding = 16.0f;
        this.sectionGap = 16.0f;
        this.headerHeight = 30.0f;
        this.labelGap = 16.0f;
        this.iconWidth = 35.0f;
        this.iconPadding = 16.0f;
        this.rowGap = 8.0f;
        this.cellSpacing = 8.0f;
        this.circleSize = 45.0f;
        this.maxBarWidth = 100.0f;
        this.markerSize = 20.0f;
        this.minuteWidth = 0.5f;
        this.degreeWidth = 1.0f;
        this.timeColumnWidth = 30.0f;
        this.timeTextSize = 18.0f;
        this.columnTextReserve = 50.0f;
        this.nameTextSize = 18.0f;
        this.equatorOffset = 50.0f;
        this.initPaints();
    }

    private void drawNowIcon(Canvas canvas) 
    {
        this.nowIcon.setTint(this.colors[this.selectedIndex]);
        // Centres the icon in the rowHeight square of the selected ring; for example rowHeight 90
        // gives an icon of 45 and a padding of 22.5 on each side.
        float padding = (this.rowHeight - this.nowIconSize) / 2;
        this.nowIcon.setBounds((int)(this.leftPadding + this.columnOffsets[this.selectedIndex] + padding), (int)(this.topPadding + padding), (int)(this.leftPadding + this.columnOffsets[this.selectedIndex] + padding + this.nowIconSize), (int)(this.topPadding + padding + this.nowIconSize));
        this.nowIcon.draw(canvas);
    }

    private void drawSegmentBar(Canvas canvas, int i, int dayOffset, int werkdagStart, int werkdagEind, int offset, int windowMinutes, float density) 
    {
        // Converts the place's working-day start into home-time minutes by subtracting dayOffset,
        // so a 540 start with dayOffset 60 begins at 480 on the shared axis.
        int start = werkdagStart - dayOffset;
        // offset plus dayOffset is the window start in the place's own local minutes, which
        // drawSegmentLabel uses to find whole local hours.
        this.barOffsets[i] = offset + dayOffset;
        int length = werkdagEind - werkdagStart;
        this.fillPaint.setColor(this.textColor);
        // The whole row is filled with textColor first, so time outside working hours shows as a
        // background track under the coloured pieces.
        canvas.drawRect(this.rowRects[i].left, this.rowRects[i].top, this.rowRects[i].right, this.rowRects[i].bottom, this.fillPaint);
        float cornerRadius = this.rowRects[i].height() * 0.31f;
        
        // the working day repeats every 24 hours across the visible window
        while (start < offset + windowMinutes) {
            
            // start usually lies days before the window because the window start carries an extra
            // 2880 minutes. Pieces ending at or before the window start are skipped. Example:
            // hours 540 to 1020, window 3120 to 3840: pieces 540 and 1980 are skipped, 3420 to
            // 3900 is drawn with its end clipped to 3840, and 4860 ends the loop.
            int end = start + length;
            if (end > offset) {
                int clippedStart;
                int clippedEnd;
                boolean startClipped = false;
                boolean endClipped = false;
                if (start < offset) {
                    
                    clippedStart = offset;
                    startClipped = true;
                } else
                    
                {
                    clippedStart = start;
                }
                
                if (end > offset + windowMinutes) {
                    
                    clippedEnd = offset + windowMinutes;
                    endClipped = true;
                } else {
                    
                    clippedEnd = end;
                }
              
                // pieceLeft and pieceWidth are pixel offsets along the row: minutes from the
                // window start times px per minute. Example: 90 minutes at density 2 gives 180 px.
                float pieceLeft = (float)(clippedStart - offset) * density;
                float pieceWidth = (float)(clippedEnd - clippedStart) * density;
              
                // Records every drawn piece with its row index; drawSegmentLabel later uses the
                // first piece of each row to decide label colours.
                BarSegment segment = new BarSegment(i, pieceLeft, pieceWidth);
                this.segments.add(segment);
                // Android's corner order is x and y pairs: top-left, top-right, bottom-right,
                // bottom-left. So indices 0, 1, 6 and 7 round the left end and 2 to 5 round the
                // right end; a piece clipped at both ends stays square.
                float[] radii = new float[]{
                  0.0f, 0.0f,
                  0.0f, 0.0f,
                  0.0f, 0.0f,
                  0.0f, 0.0f
                };
                
                // only the ends that lie inside the window get rounded corners
                if (!startClipped && !endClipped) {
                    
                    for (int corner = 0; corner < 8; ++corner) {
                        
                        radii[corner] = cornerRadius;
                    }
                } else if (!startClipped) {
                    
                    radii[0] = cornerRadius;
                    radii[1] = cornerRadius;
                    radii[6] = cornerRadius;
                    radii[7] = cornerRadius;
                } else if (!endClipped) {
                    
                    radii[2] = cornerRadius;
                    radii[3] = cornerRadius;
                    radii[4] = cornerRadius;
                    radii[5] = cornerRadius;
                }
              
                Path path = new Path();
                RectF rect = this.rowRects[i];
                float left = rect.left;
              
                path.addRoundRect(left + pieceLeft, rect.top, left + pieceLeft + pieceWidth, rect.bottom, radii, Path.Direction.CW);
                // Uses the same colorIndex rotation as the rings and the list, so each place keeps
                // one colour everywhere on screen.
                this.fillPaint.setColor(this.colors[this.colorIndex(this.selectedIndex, i)]);
                canvas.drawPath(path, this.fillPaint);
            }
            start += 1440;
        }
    }

    /**
     * Angles run clockwise from the 3 o'clock position. When the end angle does not exceed the
     * start, the segment crosses 0 degrees and is drawn as two arcs; for example 300 to 12 becomes
     * a 60 degree sweep from 300 plus a 12 degree sweep from 0.
     */
    private void drawArcSegment(Canvas canvas, float left, float top, float right, float bottom, float startAngle, float endAngle, int color) 
    {
        this.arcPaint.setColor(color);
        if (endAngle > startAngle)
        {
            canvas.drawArc(left, top, right, bottom, startAngle, endAngle - startAngle, false, this.arcPaint);
            return;
        } 
        canvas.drawArc(left, top, right, bottom, startAngle, 360.0f - startAngle, false, this.arcPaint);
        canvas.drawArc(left, top, right, bottom, 0.0f, endAngle, false, this.arcPaint);
    }

    private void drawArcs(Canvas canvas) 
    {
        // A stroke is centred on the oval's edge, so the oval is inset by half the stroke width on
        // every side to keep the ring inside its rowHeight square.
        this.arcPaint.setStrokeWidth(this.strokeWidth);
        float halfStroke = this.strokeWidth / 2.0f;
        float arcTop = this.topPadding + halfStroke;
        float arcBottom = this.topPadding + this.rowHeight - halfStroke;
        
        int circle = 0;
        while (circle < 5) {
            
            // Each ring reads its own schedule's place count: its first aantalPlaatsen segments
            // get place colours and the rest get textColor. segmentAngles is read at segment + 1,
            // so it needs six entries.
            int placeCount = this.schedules[circle].aantalPlaatsen;
            int segment = 0;
            float circleLeft = this.leftPadding + this.columnOffsets[circle] + halfStroke;
            float circleRight = this.leftPadding + this.columnOffsets[circle] + this.rowHeight - halfStroke;
            
            while (segment < 5) {
              
                float startAngle = AngleTables.segmentAngles[segment];
                float endAngle = AngleTables.segmentAngles[segment + 1];
                if (segment < placeCount) 
                {
                  
                    this.drawArcSegment(canvas, circleLeft, arcTop, circleRight, arcBottom, startAngle, endAngle, this.colors[this.colorIndex(circle, segment)]);
                } else 
                {
                  
                    this.drawArcSegment(canvas, circleLeft, arcTop, circleRight, arcBottom, startAngle, endAngle, this.textColor);
                }
                ++segment;
            }
          
            ++circle;
        }
    }

    /**
     * iconType comes from the place's dayShift: 0 draws nothing, 1 draws the city icon and any
     * other value draws the pin.
     */
    private void drawPlaceIcon(Canvas canvas, int iconType, int cellIndex, int place) 
    {
        Drawable drawable = null;
        if (iconType == 0) {
            
            return;
        }
        // The icon is 80% of the cell height and is right-aligned and vertically centred, matching
        // the labelHeight part of timeColumnWidth, so drawTimeText's text ends just left of it.
        float iconSize = this.cellRects[cellIndex].height() * 80.0f / 100.0f;
        float padding = (this.cellRects[cellIndex].height() - iconSize) / 2.0f;
        float left = this.cellRects[cellIndex].width() - iconSize;
        float top = this.cellRects[cellIndex].top + padding;
        float leftIcon = this.cellRects[cellIndex].left + left;
        if (iconType == 1) 
        {
            
            // Before Android Q a new per-index vector is loaded and given a colour filter for each
            // call. From Q on, the shared homeIcon is re-tinted, and the tint stays until the next
            // call sets it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) 
            {
                
                drawable = this.loadCityIcon(place);
                drawable.setColorFilter(this.colors[this.colorIndex(this.selectedIndex, place)], PorterDuff.Mode.SRC_IN);
            } 
            else 
            {
                
                DrawableCompat.setTint(this.homeIcon, this.colors[this.colorIndex(this.selectedIndex, place)]);
                drawable = this.homeIcon;
            }
        } 
        else 
        {
            
            // The pin follows the same split: a fresh loadPinIcon drawable before Q, otherwise the
            // shared pinIcon re-tinted for this place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) 
            {
                
                drawable = this.loadPinIcon(place);
                drawable.setColorFilter(this.colors[this.colorIndex(this.selectedIndex, place)], PorterDuff.Mode.SRC_IN);
            } 
            else 
            {
                
                this.pinIcon.setTint(this.colors[this.colorIndex(this.selectedIndex, place)]);
                drawable = this.pinIcon;
            }
        }
        drawable.setBounds((int)(leftIcon), (int)(top), (int)(leftIcon + iconSize), (int)(top + iconSize));
        drawable.draw(canvas);
    }

    private void drawSunMap(Canvas canvas) 
    {
        // Minutes to shift the night band onto the meridian where it is midnight: 1440 minus the
        // selected time of day, plus the home place's dstOffset. At 12:00 with no DST offset the
        // shift is 720, 180 degrees from the noon meridian.
        int shift = -TimeUtils.minutesOfDay(this.schedules[this.selectedIndex].time) + 1440 + this.places.get(this.schedules[this.selectedIndex].thuisPlaatsIndex).dstOffset;
        // Minutes become degrees at 4 minutes per degree, and homeOffset is already in degrees.
        // Example: standard offset 60 gives 15, and 18:00 adds 90, giving 105.
        float offsetMap = this.homeOffset() + (float)shift / 4.0f;
        // A single wrap brings the value into 0 to 360 as long as it lies between -360 and 720;
        // for example 380 becomes 20 and -30 becomes 330.
        if (offsetMap < 0.0f) 
        {
            
            offsetMap = 360.0f + offsetMap;
        } 
        else if (offsetMap > 360.0f) 
        {
            
            offsetMap = offsetMap - 360.0f;
        }
        // The map's bottom edge is latitude -56.7 in this projection, so the equator lies
        // equatorHeight px above it. drawPlaceMarkers reads the value back from equatorOffset.
        float equatorHeight = this.mercatorY(56.7f);
        this.equatorOffset = equatorHeight;
        // At each latitude the boundary x is (1 - daylight / 24) times halfWidth, which is half
        // the width of the night band. For example 16 hours of daylight gives halfWidth / 3, so
        // the full band covers a third of the map, 8 of 24 hours.
        float halfWidth = this.mapRect.width() / 2.0f;
        // With no schedule or date, dayOfYear falls back to 0 and daylightHours still gets a
        // value.
        LocalDate date = this.schedules != null ? this.schedules[this.selectedIndex].date : null;
        int dayOfYear = date != null ? date.getDayOfYear() : 0;
        // outline of the day/night boundary, traced from the south towards the north
        float edgeDaylight = this.daylightHours(dayOfYear, -56.7f);
        float edgeX = (1.0f - edgeDaylight / 2.0f / 12.0f) * halfWidth;
        Path map = new Path();
        map.moveTo(edgeX, this.mapRect.height());
        float py = 0.0f;
        float boundaryX = 0.0f;
        float daylight = 12.0f;
        float southLatitude = 55.7f;
        // Southern points step 1 degree from 55.7 down to 0.7 and lie below the equator line, at
        // height minus equatorHeight plus the Mercator distance.
        while (southLatitude > 0.0f) 
        {
            
            daylight = this.daylightHours(dayOfYear, -1.0f * southLatitude);
            boundaryX = (1.0f - daylight / 2.0f / 12.0f) * halfWidth;
            py = this.mercatorY(southLatitude);
            map.lineTo(boundaryX, this.mapRect.height() - equatorHeight + py);
            southLatitude -= 1.0f;
        }
        float latitude = 1.0f;
        // Northern points stop at the map's top edge or once daylight reaches 0 or 24 hours. Above
        // 65 degrees the step drops to 0.2, because the boundary moves fastest near the polar
        // circle.
        while (py < this.mapRect.height() - equatorHeight && daylight > 0.0f && daylight < 24.0f) 
        {
            
            daylight = this.daylightHours(dayOfYear, latitude);
            boundaryX = (1.0f - daylight / 2.0f / 12.0f) * halfWidth;
            py = this.mercatorY(latitude);
            map.lineTo(boundaryX, this.mapRect.height() - equatorHeight - py);
            if (latitude > 65.0f) 
            {
                
                latitude += 0.2f;
                continue;
            }
            latitude += 1.0f;
        }
        // If the trace ended in midnight sun, the boundary has reached x = 0, so the path returns
        // down the left edge. Otherwise it runs up to the top edge, across to x = 0 and down.
        // Either way the shape is the region between x = 0 and the boundary curve, one half of the
        // night band.
        if (daylight == 24.0f) 
        {
            
            map.lineTo(0.0f, this.mapRect.height());
            map.lineTo(edgeX, this.mapRect.height());
            map.close();
        } 
        else 
        {
            
            map.lineTo(boundaryX, 0.0f);
            map.lineTo(0.0f, 0.0f);
            map.lineTo(0.0f, this.mapRect.height());
            map.lineTo(edgeX, this.mapRect.height());
            map.close();
        }
        // shadow moves that half so that x = 0 lands on the band centre. shadow2 mirrors it about
        // width/4, which maps x to width/2 - x, and shifts it so that it lies just left of the
        // centre, one map width over. shadow3, shadow4 and shadow5 are copies shifted by a full
        // map width, so the band wraps across the map edges.
        Path shadow = new Path(map);
        float center = this.mapRect.left + offsetMap * this.degreeWidth - this.mapRect.width() / 2.0f;
        Matrix translation = new Matrix();
        translation.setTranslate(center, 0.0f);
        shadow.transform(translation);
        float pivotX = this.mapRect.width() / 4.0f;
        float pivotY = this.mapRect.height() / 2.0f;
        Matrix mirror2 = new Matrix();
        mirror2.postScale(-1.0f, 1.0f, pivotX, pivotY);
        Path shadow2 = new Path(map);
        shadow2.transform(mirror2);
        mirror2 = new Matrix();
        mirror2.setTranslate(this.mapRect.width() / 2.0f + center, 0.0f);
        shadow2.transform(mirror2);
        Path shadow3 = new Path(map);
        mirror2 = new Matrix();
        mirror2.setTranslate(center + this.mapRect.width(), 0.0f);
        shadow3.transform(mirror2);
        Path shadow4 = new Path(shadow2);
        mirror2 = new Matrix();
        mirror2.setTranslate(-this.mapRect.width(), 0.0f);
        shadow4.transform(mirror2);
        Path shadow5 = new Path(shadow);
        shadow5.transform(mirror2);
        // The themed bitmap is scaled to the map size on every draw and drawn five times, each
        // clipped to one piece. It therefore shows only inside the night band, over the ic_map
        // drawable that onDraw painted first.
        Bitmap mapResized = Bitmap.createScaledBitmap(this.mapBitmap, Math.round(this.mapRect.width()), Math.round(this.mapRect.height()), false);
        Bitmap mapMain = this.clipBitmap(mapResized, this.mapRect.width(), this.mapRect.height(), shadow);
        canvas.drawBitmap(mapMain, this.mapRect.left, this.mapRect.top, null);
        mapMain = this.clipBitmap(mapResized, this.mapRect.width(), this.mapRect.height(), shadow2);
        canvas.drawBitmap(mapMain, this.mapRect.left, this.mapRect.top, null);
        mapMain = this.clipBitmap(mapResized, this.mapRect.width(), this.mapRect.height(), shadow3);
        canvas.drawBitmap(mapMain, this.mapRect.left, this.mapRect.top, null);
        mapMain = this.clipBitmap(mapResized, this.mapRect.width(), this.mapRect.height(), shadow4);
        canvas.drawBitmap(mapMain, this.mapRect.left, this.mapRect.top, null);
        mapMain = this.clipBitmap(mapResized, this.mapRect.width(), this.mapRect.height(), shadow5);
        canvas.drawBitmap(mapMain, this.mapRect.left, this.mapRect.top, null);
    }

    private void drawMarkers(Canvas canvas, int winStart, int windowMinutes, float density) 
    {
        float edgeX;
        // Because the window is centred on the selected home time plus 2880, midMinutes is where
        // the real current clock time falls on the same axis. Example: home 600, 720 visible
        // minutes, selected time 120 minutes ahead of now: winStart 3120 and midMinutes 3360.
        int nowOffset = this.timeOffset();
        int midMinutes = windowMinutes / 2 + winStart - nowOffset;
        // Copies one and two days either side are tested so the marker is found whatever day the
        // window shows; the copy two days earlier is added only when it cannot be negative. With
        // midMinutes 3360 the candidates are 480, 1920, 3360, 4800 and 6240.
        int[] positions = midMinutes >= 1440 * 2 ? new int[]{midMinutes - 1440 * 2, midMinutes - 1440, midMinutes, midMinutes + 1440, midMinutes + 1440 * 2} : new int[]{midMinutes - 1440, midMinutes, midMinutes + 1440, midMinutes + 1440 * 2};
        int visStart = winStart;
        int visEnd = winStart + windowMinutes;
        float markerHeight = this.markerHeight(3);
        boolean drawn = false;
        int nearest = 1440 * 2;
        int direction = 0;
        int positionCount = positions.length;
        int i = 0;
        while (i < positionCount) 
        {
            
            int position = positions[i];
            if (position >= visStart && position <= visEnd) 
            {
                
                // A marker at the very edge of the window is clamped so the whole markerWidth
                // stays inside the timeline rectangle.
                float positionX = (float)(position - winStart) * density;
                float markerLeft = this.timelineRect.left + positionX - this.markerWidth / 2.0f;
                if (markerLeft < this.timelineRect.left) 
                {
                    
                    markerLeft = this.timelineRect.left;
                } 
                else if (markerLeft > this.timelineRect.left + this.timelineRect.width() - this.markerWidth) 
                {
                    
                    markerLeft = this.timelineRect.left + this.timelineRect.width() - this.markerWidth;
                }
                this.fillPaint.setColor(this.accentColor);
                canvas.drawRoundRect(markerLeft, this.timelineRect.top + this.headerHeight, markerLeft + this.markerWidth, this.timelineRect.top + this.headerHeight + markerHeight, this.markerWidth / 2.0f, this.markerWidth / 2.0f, this.fillPaint);
                drawn = true;
            } 
            else if (position < visStart) 
            {
                
                // nearest starts at 2880, so candidates farther than two days away are never
                // chosen; direction 0 means the nearest lies before the window and 1 after it.
                int dist = visStart - position;
                if (dist < nearest) 
                {
                    
                    nearest = dist;
                    direction = 0;
                }
            } 
            else if (position > visEnd) 
            {
                
                int dist = position - visEnd;
                if (dist < nearest) 
                {
                    
                    nearest = dist;
                    direction = 1;
                    
                }
            } 
            ++i;
        }
        if (!drawn) 
        {
            
            // current time lies outside the window: pin the marker to the nearest edge
            edgeX = this.timelineRect.left;
            // Without any candidate within 2880 minutes direction stays 0 and the dimmed marker
            // goes to the left edge; direction 1 moves it to the right edge.
            if (direction != 0) 
            {
                
                edgeX += (float)windowMinutes * density - this.markerWidth;
            } 
            this.fillPaint.setColor(this.dimColor);
            canvas.drawRoundRect(edgeX, this.timelineRect.top + this.headerHeight, edgeX + this.markerWidth, this.timelineRect.top + this.headerHeight + markerHeight, this.markerWidth / 2.0f, this.markerWidth / 2.0f, this.fillPaint);
        }
    }

    private void drawTicks(Canvas canvas, int winStart, int windowMinutes, float density) {
        // tickFactor is 16 / visible hours, so 8 hours gives 2 and 16 hours gives 1, and ticks get
        // thicker as fewer hours are shown.
        float tickFactor = 2.0f / (this.schedules[this.selectedIndex].actueleAantalUrenZichtbaar / 8.0f);
        // The first tick sits at the first whole hour after winStart; winStart 3010 puts it 50
        // minutes in. When winStart is already on the hour the first tick is 60 minutes in, so the
        // window's left edge gets none.
        for (int tickMinutes = 60 - winStart % 60; tickMinutes < windowMinutes; tickMinutes += 60) 
        {
            
            // winStart includes 2880, a multiple of 720, so hourLevel on the absolute minute
            // matches the home time of day. Level 3 ticks at 00:00 and 12:00 are tallest, then
            // 06:00 and 18:00, then every third hour.
            float tickScale = this.scale * AngleTables.tickScales[this.hourLevel(winStart + tickMinutes)] * tickFactor;
            float tickHeight = this.markerHeight(this.hourLevel(winStart + tickMinutes));
            float tickX = this.timelineRect.left + (float)tickMinutes * density;
            float tickLeft = tickX - tickScale / 2.0f;
            this.fillPaint.setColor(this.hourColor);
            canvas.drawRoundRect(tickLeft, this.timelineRect.top + this.headerHeight, tickLeft + tickScale, this.timelineRect.top + this.headerHeight + tickHeight, tickScale / 2.0f, tickScale / 2.0f, this.fillPaint);

        }
    }

    private void drawPlaceMarkers(Canvas canvas)
    {
        float mapWidth = this.mapRect.width();
        
        if (this.schedules[this.selectedIndex].aantalPlaatsen > 0) 
        {
            
            int count = this.places.size();
            int i = 0;
            
            while (i < count) 
            {
                
                // x is lengteGraad plus 180 at mapWidth / 360 pixels per degree, so -90 lands at a
                // quarter of the width and 0 in the middle.
                float centerX = (this.places.get(i).lengteGraad + 180.0f) * (mapWidth / 360.0f);
                float latitude = this.places.get(i).breedteGraad;
                // breedteGraad values above 72 are drawn at 72; values below the map's southern
                // edge are not limited.
                if (latitude > 72.0f) 
                {
                    
                    latitude = 72.0f;
                }
                
                float offsetPx = this.mercatorY(latitude);
                // Same vertical frame as drawSunMap: the equator is equatorOffset px above the
                // map bottom.
                float offsetY = this.mapRect.height() - this.equatorOffset - offsetPx + this.mapRect.top;
                
                // Before Q each marker is a fresh per-index drawable with a colour filter; from Q
                // on the shared markerIcon is re-tinted for each place just before it draws.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) 
                {
                    Drawable drawable = loadMarkerIcon(i);
                    drawable.setColorFilter(this.colors[this.colorIndex(this.selectedIndex, i)], PorterDuff.Mode.SRC_IN);
                    drawable.setBounds(Math.round(centerX - this.markerSize / 2.0f), Math.round(offsetY - this.markerSize), Math.round(centerX + this.markerSize / 2.0f), Math.round(offsetY));
                    drawable.draw(canvas);
                } else 
                {
                    this.markerIcon.setTint(this.colors[this.colorIndex(this.selectedIndex, i)]);
                    this.markerIcon.setBounds(Math.round(centerX - this.markerSize / 2.0f), Math.round(offsetY - this.markerSize), Math.round(centerX + this.markerSize / 2.0f), Math.round(offsetY));
                    this.markerIcon.draw(canvas);
                }
                ++i;
            }
        }
    }

    private void drawTimeText(Canvas canvas, int minuteOfDay, int cellIndex, int colorPlace) 
    {
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        this.textPaint.setColor(this.colors[this.colorIndex(this.selectedIndex, colorPlace)]);
        this.textPaint.setTextSize(this.timeTextSize);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The text is right-aligned at the cell's right edge minus timeColumnWidth, which leaves
        // room for the place icon that drawPlaceIcon puts at the far right.
        String time = DisplayUtils.formatTime(DisplayUtils.minutesToTime(minuteOfDay), this.use24Hour);
        float centerY = this.cellRects[cellIndex].top + (this.cellRects[cellIndex].bottom - this.cellRects[cellIndex].top) / 2.0f;
        canvas.drawText(time, this.cellRects[cellIndex].right - this.timeColumnWidth, centerY + DisplayUtils.textBaselineOffset(this.textPaint, time), this.textPaint);
    }

    /**
     * cellIndex is a name and time row (10 to 14) and iconCellIndex the icon cell on the same line
     * (5 to 9); the place index is recorded for touch lookups at cellIndex minus 10.
     */
    private void drawRow(Canvas canvas, String placeName, int placeIndex, int cellIndex, boolean isHome, int iconCellIndex, int minuteOfDay, int dayShift) 
    {
        this.drawLabel(canvas, placeName, cellIndex, placeIndex, true);
        this.drawPlaceIcon(canvas, dayShift, cellIndex, placeIndex);
        this.drawTimeText(canvas, minuteOfDay, cellIndex, placeIndex);
        this.drawCellIcon(canvas, isHome, iconCellIndex, placeIndex);
        this.cellStates[cellIndex - 10] = placeIndex;
    }

    private void drawLabel(Canvas canvas, String label, int cellIndex, int place, boolean colored)
    {
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // An uncoloured label is placeholder text drawn at 17 dp in labelColor; a coloured one is
        // a place name at the fitted nameTextSize in the place's colour.
        float size = this.scale * 17.0f;
        int color = this.labelColor;
        if (colored) 
        {
            size = this.nameTextSize;
            color = this.colors[this.colorIndex(this.selectedIndex, place)];
        }
        this.textPaint.setColor(color);
        this.textPaint.setTextSize(size);
        this.textPaint.setTypeface(Typeface.DEFAULT);
        float centerY = this.cellRects[cellIndex].top + (this.cellRects[cellIndex].bottom - this.cellRects[cellIndex].top) / 2.0f;
        canvas.drawText(label, this.cellRects[cellIndex].left, centerY + DisplayUtils.textBaselineOffset(this.textPaint, label), this.textPaint);
    }

    /**
     * hasArc receives the place's thuisPlaats flag: the home place's icon takes the place colour
     * and every other place's icon takes textColor.
     */
    private void drawCellIcon(Canvas canvas, boolean hasArc, int cellIndex, int colorPlace) 
    {
        Drawable drawable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) 
        {
            
            drawable = this.loadSunIcon(colorPlace);
            drawable.setColorFilter(this.colors[this.colorIndex(this.selectedIndex, colorPlace)], PorterDuff.Mode.SRC_IN);
            drawable.setBounds((int)this.cellRects[cellIndex].left, (int)this.cellRects[cellIndex].top, (int)this.cellRects[cellIndex].right, (int)this.cellRects[cellIndex].bottom);
            if (hasArc) 
            {
                
                drawable.setColorFilter(this.colors[this.colorIndex(this.selectedIndex, colorPlace)], PorterDuff.Mode.SRC_IN);
            } else 
            {
                
                drawable.setColorFilter(this.textColor, PorterDuff.Mode.SRC_IN);
            }
        } else 
        {
            
            // From Q on, the shared clockIcon is used here and in drawSegmentLabel; each caller
            // sets its tint and bounds right before drawing.
            drawable = this.clockIcon;
            drawable.setBounds((int)this.cellRects[cellIndex].left, (int)this.cellRects[cellIndex].top, (int)this.cellRects[cellIndex].right, (int)this.cellRects[cellIndex].bottom);
            if (hasArc) 
            {
                
                drawable.setTint(this.colors[this.colorIndex(this.selectedIndex, colorPlace)]);
            } else 
            {
                
                drawable.setTint(this.textColor);
            }
        }
        drawable.draw(canvas);
    }

    private void drawSegmentLabel(Canvas canvas, int index, int dayOffset, int werkdagStart, int werkdagEind, int windowStart, int windowMinutes, float density, String initial, boolean isHome) 
    {
        int barOffset = this.barOffsets[index];
        // Only the first recorded piece of the row is checked, even when the bar has a second
        // visible piece.
        int segmentIndex = this.indexOfSegment(index, this.segments);
        if (segmentIndex < 0) {
            
            return;
        }
        BarSegment seg = this.segments.get(segmentIndex);
        float barHeight = this.rowRects[index].height();
        // The home icon or initial sits 60 minutes into the row and is 70% of the bar height.
        float labelX = 60.0f * density;
        float iconSize = 70.0f * barHeight / 100.0f;
        float offset = (barHeight - iconSize) / 2.0f;
        int iconColor = this.canvasColor;
        float labelMid = this.rowRects[index].top + barHeight / 2.0f;
        float halfIcon = iconSize / 2.0f;
        // the home icon or initial is only drawn when it lies wholly inside or wholly outside the bar
        if (this.isWithin(labelX - halfIcon, seg) == this.isWithin(labelX + halfIcon, seg)) 
        {
            
            // Colours contrast with what lies under the centre: canvasColor on a coloured piece,
            // nightColor on the background track.
            if (!this.isWithin(labelX, seg)) 
            {
                
                iconColor = this.nightColor;
            }
            if (isHome) 
            {
                
                this.clockIcon.setTint(iconColor);
                this.clockIcon.setBounds((int)(this.rowRects[index].left + labelX - halfIcon), (int)(this.rowRects[index].top + offset), (int)(this.rowRects[index].left + labelX - halfIcon + iconSize), (int)(this.rowRects[index].top + offset + iconSize));
                this.clockIcon.draw(canvas);
            } else 
            {
                
                this.measurePaint.setColor(iconColor);
                this.measurePaint.setTextSize(iconSize);
                float initialWidth = this.measurePaint.measureText(initial);
                canvas.drawText(initial, this.rowRects[index].left + labelX - initialWidth / 2.0f, DisplayUtils.textBaselineOffset(this.measurePaint, initial) + labelMid, this.measurePaint);
            }
        }
        // firstHour is the distance from the window start to the first whole hour in the place's
        // local time, because barOffset is in local minutes. barOffset 3030 gives 30, and an
        // on-the-hour start gives 60.
        int firstHour = 60 - barOffset % 60;
        int hourOffset = firstHour + this.countHours(firstHour, windowMinutes) * 60;
        labelX = (float)hourOffset * density;
        // If the hour label would straddle the piece's edge at plus or minus iconSize, it moves
        // one hour later so its colour matches its background; the new spot is not checked again.
        if (this.isWithin(labelX - iconSize, seg) != this.isWithin(labelX + iconSize, seg)) 
        {
            
            hourOffset += 60;
            labelX = (float)hourOffset * density;
        }
        int hourLabelColor = this.isWithin(labelX, seg) ? this.canvasColor : this.nightColor;
        // wrapMinutes turns the local minute count, which includes the 2880 shift, back into a
        // time of day for the label.
        String hourLabel = DisplayUtils.formatHour(TimeUtils.wrapMinutes(barOffset + hourOffset), this.use24Hour);
        this.measurePaint.setColor(hourLabelColor);
        this.measurePaint.setTextSize(iconSize);
        float hourWidth = this.measurePaint.measureText(hourLabel);
        canvas.drawText(hourLabel, this.rowRects[index].left + labelX - hourWidth / 2.0f, labelMid + DisplayUtils.textBaselineOffset(this.measurePaint, hourLabel), this.measurePaint);
    }

    private void drawDates(Canvas canvas)
    {
        // Compares against the currentDate and currentTime captured in setData, so the today and
        // now texts refer to the moment of the last setData call and not to each redraw.
        String text = DisplayUtils.isSameDate(this.currentDate, this.schedules[this.selectedIndex].date) ? this.getResources().getString(R.string.today) : DisplayUtils.formatDate(this.schedules[this.selectedIndex].date);
        this.textPaint.setColor(this.labelColor);
        this.textPaint.setTextSize(this.scale * 18.0f);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        float y = this.cellRects[16].top + (this.cellRects[16].bottom - this.cellRects[16].top) / 2.0f;
        canvas.drawText(text, this.cellRects[16].left, y + DisplayUtils.textBaselineOffset(this.textPaint, text), this.textPaint);
        text = DisplayUtils.isSameTime(this.currentTime, this.schedules[this.selectedIndex].time) ? this.getResources().getString(R.string.now) : DisplayUtils.formatTime(this.schedules[this.selectedIndex].time, this.use24Hour);
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        y = this.cellRects[17].top + (this.cellRects[17].bottom - this.cellRects[17].top) / 2.0f;
        canvas.drawText(text, this.cellRects[17].right, y + DisplayUtils.textBaselineOffset(this.textPaint, text), this.textPaint);
        // Restores left alignment after the right-aligned time header.
        this.textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private boolean isWithin(float f, BarSegment segment)
    {
        // Both bounds are inclusive; offset and length are pixels from the row's left edge, the
        // same frame that labelX uses.
        return f >= segment.offset && f <= segment.offset + segment.length;
    }

    private void updateLayout() 
    {
        this.scale = DisplayUtils.dpToPx(1);
        this.topPadding = this.scale * 16.0f;
        this.bottomPadding = this.scale * 16.0f;
        this.leftPadding = this.scale * 16.0f;
        this.rightPadding = this.scale * 16.0f;
        // Paddings are in dp-scaled pixels, and innerWidth and innerHeight are the view size minus
        // them.
        this.innerWidth = (float)this.viewWidth - this.leftPadding - this.rightPadding;
        this.innerHeight = (float)this.viewHeight - this.topPadding - this.bottomPadding;
        
        this.rowHeight = this.scale * 45.0f;
        // fourth is the width left over after five rings. Below 40 px the rings shrink so that
        // exactly 40 px remain: an inner width of 240 gives rings of 40.
        float fourth = this.innerWidth - this.rowHeight * 5.0f;
        if (fourth < 40.0f) 
        {
            
            this.rowHeight = (this.innerWidth - 40.0f) / 5.0f;
            fourth = this.innerWidth - this.rowHeight * 5.0f;
        }
        // The ring stroke is about a sixth of the ring diameter, and the now icon half of it.
        this.strokeWidth = 0.1666f * this.rowHeight;
        this.nowIconSize = this.rowHeight * 0.5f;
        this.barsBottom = this.rowHeight + this.topPadding * 2.0f;
        float colLeft = 0.0f;
        float colRight = 0.0f;
        float offset = 0.0f;
        // Ring i starts at i times (rowHeight + fourth / 4), so five rings and four gaps fill
        // innerWidth exactly. Tap columns split each gap at its middle, and the first and last
        // columns extend to the view edges. Example with scale 1, view 332, rowHeight 45: fourth
        // 75, offsets 0, 63.75, 127.5, 191.25, 255, first column 0 to 70.375.
        for (int i = 0; i < 5; ++i) 
        {
            
            if (i == 0) 
            {
                
                colRight = this.leftPadding + this.rowHeight + fourth / 8.0f;
            } else 
            {
                
                offset += this.rowHeight + fourth / 4.0f;
                float nextRight = i == 4 ? (float)this.viewWidth : this.rowHeight + fourth / 4.0f + colRight;
                colLeft = colRight;
                colRight = nextRight;
            }
            this.cellRects[i] = new RectF(colLeft, 0.0f, colRight, this.barsBottom);
            this.columnOffsets[i] = offset;
        }
        // The map spans the full view width without padding, and its height is a fixed proportion
        // of that width.
        this.mapHeight = 0.4830917f * viewWidth;
        this.mapRect = new RectF(0.0f, this.barsBottom, (float)this.viewWidth, this.barsBottom + this.mapHeight);
        this.panelRects[0] = mapRect;
        this.degreeWidth = this.mapRect.width() / 360.0f;
        this.markerSize = this.scale * 16.0f;
        this.markerWidth = this.scale * 2.0f;
        this.sectionGap = this.scale * 16.0f;
        // Everything below the map, minus the two section gaps, is split equally between the place
        // list and the timeline.
        float availableHeight = this.topPadding + this.innerHeight - this.barsBottom - this.mapHeight - 2.0f * this.sectionGap;
        float upperHeight = availableHeight * 0.5f;
        float upperTop = this.barsBottom + this.mapHeight + this.sectionGap;
        float upperBottom = upperTop + upperHeight;
        this.upperRect = new RectF(this.leftPadding, upperTop, this.leftPadding + this.innerWidth, upperBottom);
        // layoutCells must run before labelHeight and nameMaxHeight, which read the height of
        // cellRects[10].
        this.layoutCells(this.upperRect);
        upperTop = upperBottom + this.sectionGap;
        // upperBottom is reused here to hold the timeline height, the other half of
        // availableHeight.
        upperBottom = availableHeight - upperHeight;
        this.timelineRect = new RectF(this.leftPadding, upperTop, this.leftPadding + this.innerWidth, upperTop + upperBottom);
        this.panelRects[1] = this.timelineRect;
        // timelineArea and panelRects[1] refer to the same rectangle, so isInLowerPanel and
        // isInTimelinePanel give the same answer.
        this.timelineArea = this.timelineRect;
        this.layoutRows(this.timelineRect);
        this.labelHeight = cellRects[10].height() * 80.0f / 100.0f;
        this.labelSpacing = this.scale * 8.0f;
        // timeColumnWidth equals the place icon's size plus a gap, the space that drawTimeText
        // leaves at the right of each name row.
        this.timeColumnWidth = this.labelHeight + this.labelSpacing;
        this.timeTextGap = this.scale * 8.0f;
        this.nameMaxHeight = cellRects[10].height() * 92.0f / 100.0f;
    }

    private void layoutRows(RectF row) 
    {
        this.headerHeight = 30.0f * this.scale;
        this.labelGap = 16.0f * this.scale;
        this.maxBarWidth = 100.0f * this.scale;
        this.cellSpacing = this.scale * 8.0f;
        // Header cells: 16 is the left part up to the arrows, 17 is a right-aligned block
        // maxBarWidth wide, and 18 is a block two header heights wide centred on the middle.
        this.cellRects[16] = new RectF(row.left, row.top, row.width() / 2.0f - this.headerHeight - 8.0f + row.left, this.headerHeight + row.top);
        this.cellRects[17] = new RectF(row.left + (row.width() - this.maxBarWidth), row.top, row.left + row.width(), row.top + this.headerHeight);
        this.cellRects[18] = new RectF(row.left + (row.width() / 2.0f - this.headerHeight), row.top, row.left + (row.width() / 2.0f - this.headerHeight) + 2.0f * this.headerHeight, row.top + this.headerHeight);
        // Five rows share the height left after the header, four spacings and labelGap. labelGap
        // stays free below the rows because the tallest ticks and markers reach into it. Example:
        // height 400, header 60, gap 32, spacing 16 gives rows of 48.
        float h = (row.height() - this.headerHeight - this.labelGap - this.cellSpacing * 4.0f) / 5.0f;
        for (int i = 0; i < 5; ++i) 
        {
            
            this.rowRects[i] = new RectF(row.left, row.top + this.headerHeight + (this.cellSpacing + h) * (float)i, row.width() + row.left, row.top + this.headerHeight + (float)i * (this.cellSpacing + h) + h);
        }
    }

    private void layoutCells(RectF row) 
    {
        this.rowGap = this.scale * 9.0f;
        // Five rows with four gaps; the icon column is a square of the row height, and the text
        // column takes the rest after iconPadding.
        float h = (row.height() - this.rowGap * 4.0f) / 5.0f;
        this.iconWidth = h;
        this.iconPadding = this.scale * 16.0f;
        float w = row.width() - this.iconWidth - this.iconPadding;
        
        for (int i = 0; i < 5; ++i) 
        {
            
            this.cellRects[5 + i] = new RectF(row.left, (h + this.rowGap) * (float)i + row.top, this.iconWidth + row.left, row.top + (float)i * (this.rowGap + h) + h);
        }
        float left = row.left + this.iconWidth + this.iconPadding;
        for (int i = 0; i < 5; ++i) 
        {
            
            this.cellRects[10 + i] = new RectF(left, (h + this.rowGap) * (float)i + row.top, left + w, row.top + (float)i * (this.rowGap + h) + h);
        }
        this.circleSize = this.scale * 45.0f;
        float circleLeft = row.left + row.width() - this.circleSize;
        // The round button sits at the right of the last row and overlaps cell 14. cellAt tests
        // cell 14 first but ignores it unless five places exist, so taps reach cell 15 while fewer
        // places are shown.
        this.cellRects[15] = new RectF(circleLeft, this.cellRects[14].top, circleLeft + this.circleSize, this.circleSize + this.cellRects[14].top);
    }

    private float fitNameTextSize(ArrayList<Place> list)
    {
        // An empty or null list returns the 20 dp maximum without measuring anything.
        float maxSize = this.scale * 20.0f;
        if (list == null || list.size() == 0)
        {
            return maxSize;
        }
        int size = list.size();
        float minSize = this.scale * 16.0f;
        this.textPaint.setColor(this.labelColor);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setTextSize(minSize);
        boolean fits = false;
        // The widest name is chosen by measuring every name at the 16 dp minimum, and only that
        // name is fitted.
        String longest = list.get(0).getDisplayName(this.useFullName);
        float longestWidth = this.textPaint.measureText(longest);
        for (int i = 1; i < size; ++i)
        {
            float width = this.textPaint.measureText(list.get(i).getDisplayName(this.useFullName));
            if (width > longestWidth)
            {
                longest = list.get(i).getDisplayName(this.useFullName);
                longestWidth = width;
            }
        }
        // fitTextSize first sizes the name to the row height available, nameMaxHeight, capped at
        // maxSize.
        float textSize = DisplayUtils.fitTextSize(longest, this.nameMaxHeight, maxSize, this.textPaint);
        this.textPaint.setTextSize(textSize);
        // The width limit is the name cell minus columnTextReserve, which onDraw sets from the
        // time text just before calling this. If the name is too wide it shrinks in 3 px steps,
        // and a size already at or below the minimum returns the minimum.
        if (!(this.textPaint.measureText(longest) <= this.cellRects[10].width() - this.columnTextReserve))
        {
            if (!(textSize > minSize))
            {
                return minSize;
            }
            // shrink until the longest name fits next to the time text
            while (textSize >= minSize && !fits)
            {
                textSize -= 3.0f;
                this.textPaint.setTextSize(textSize);
                if (this.textPaint.measureText(longest) <= this.cellRects[10].width() - this.columnTextReserve)
                {
                    fits = true;
                }
            }
        }
        return textSize;
    }

    /**
     * Level 3 marks multiples of 720 minutes, 2 multiples of 360, and 1 multiples of 180. For
     * example 3600 gives 3, 1080 gives 2, 540 gives 1 and 600 gives 0.
     */
    private int hourLevel(int absMinutes) 
    {
        if (absMinutes % 720 == 0) 
        {
            
            return 3;
        }
        if (absMinutes % 360 == 0) 
        {
            
            return 2;
        }
        if (absMinutes % 180 == 0) 
        {
            
            return 1;
        }
        return 0;
    }

    private float markerHeight(int level) 
    {
        // total spans all filled rows and the spacing between them, with one extra spacing when
        // only one row is filled. Levels add labelGap in thirds. Example: rows 48, spacing 16,
        // three places: total 176, and level 3 adds the full labelGap.
        float placeCount = (float)this.schedules[this.selectedIndex].aantalPlaatsen;
        float total = this.rowRects[0].height() * placeCount + (placeCount - 1.0f) * this.cellSpacing;
        if (placeCount == 1.0) 
        {
            
            total += this.cellSpacing;
        }
        switch (level) {
            
            case 3: {
                
                return this.labelGap + total;
            }
            case 2: {
                
                return (float)(total + this.labelGap * 0.6666666666666666);
            }
            case 1: {
                
                return (float)(total + this.labelGap * 0.3333333333333333);
            }
            default: {
                
                return total;
            }
        }
    }

    private float mercatorY(float degrees) 
    {
        if (degrees < 0.01f && degrees > -0.01f) 
        {
            
            return 0.0f;
        }
        // Adds the secant of each whole degree below the target, plus the last secant times the
        // leftover fraction, which approximates the Mercator distance in degree widths. For
        // example 2.5 gives about 1 + 1.00015 + 0.50008.
        int wholeDegrees = (int)Math.floor(Math.abs(degrees));
        float fraction = Math.abs(degrees) - wholeDegrees;
        double y = 0.0;
        double lastSec = 1.0;
        for (int i = 0; i < wholeDegrees; ++i) 
        {
            
            lastSec = 1.0 / Math.cos((double)i * Math.PI / 180.0);
            y += lastSec;
        }
        if (fraction > 0.0f)
        {
            
            y += (double)fraction * lastSec;
        }
        // Multiplying by degreeWidth turns the distance into pixels. The sign follows the input,
        // and values within 0.01 of zero return 0.
        float result = (float)y * this.degreeWidth;
        if (degrees > 0.0f) 
        {
            
            return result;
        }
        return result * -1.0f;
    }

    private Bitmap clipBitmap(Bitmap bitmap, float winWidth, float winHeight, Path path) 
    {
        // Makes a new ARGB bitmap of the map size on each call and draws the whole map into it
        // through the path clip. The path is in map-local coordinates, and everything outside it
        // stays transparent.
        final Bitmap clippedBitmap = Bitmap.createBitmap((int)winWidth, (int)winHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clippedBitmap);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        return clippedBitmap;
    }

    // hours of daylight at the given latitude; 0 for polar night, 24 for midnight sun
    private float daylightHours(int dayOfYear, float latitude)
    {
        // Declination follows a cosine over the year at about 0.986 degrees per day, which is 360
        // / 365, with an amplitude of 23.44 degrees.
        float declination = (float)Math.cos(Math.toRadians((dayOfYear + 10) * 0.98630136f)) * -23.44f;
        
        float tanProduct = (float)Math.tan(Math.toRadians(latitude)) * (float)Math.tan(Math.toRadians(declination));
        // Uses the sunrise equation with a 90.833 degree zenith, which allows for refraction and
        // the sun's disc. At the equator on an equinox cosHourAngle is about -0.0145, giving
        // roughly 12.1 hours.
        float cosProduct = (float)Math.cos(Math.toRadians(90.833)) / ((float)Math.cos(Math.toRadians(latitude)) * (float)Math.cos(Math.toRadians(declination)));
        float cosHourAngle = cosProduct - tanProduct;
        
        // Outside -1 to 1 the sun never rises or never sets, which the polar-night and
        // midnight-sun cases handle.
        if (cosHourAngle > 1.0f) 
        {
            
            return 0.0f;
        } 
        if (cosHourAngle < -1.0f) 
        {
            
            return 24.0f;
        }
        
        return (float)Math.toDegrees((float)Math.acos(cosHourAngle)) * 2.0f / 15.0f;
    }

    /**
     * Returns the position of the first segment recorded for the row, or -1 when the list is empty
     * or the row drew no visible piece.
     */
    private int indexOfSegment(int index, ArrayList<BarSegment> list) 
    {
        if (list == null || list.size() == 0) 
        {
            
            return -1;
        }
        int size = list.size();
        int i = 0;
        while (i < size) 
        {
            
            if (list.get(i).index == index) 
            {
                
                return i;
            }
            ++i;
        }
        return -1;
    }

    /**
     * Minutes from the real current time to the selected schedule time within one day; negative
     * when the selected time is earlier in the day.
     */
    private int timeOffset() 
    {
        int now = TimeUtils.minutesOfDay(this.currentTime);
        return TimeUtils.minutesOfDay(this.schedules[this.selectedIndex].time) - now;
    }

    /**
     * Rotates the five-colour palette by the selected ring; for example selected 2 and position 4
     * give colour 1.
     */
    private int colorIndex(int selected, int position) 
    {
        return (selected + position) % 5;
    }

    /**
     * Treats tijdzoneStandaard as minutes and converts it to degrees of longitude at 4 minutes per
     * degree.
     */
    private float homeOffset() 
    {
        return (float)this.places.get(this.schedules[this.selectedIndex].thuisPlaatsIndex).tijdzoneStandaard / 4.0f;
    }

    /**
     * Picks one of five vector variants by index, with variant 0 for any other index. Each call
     * creates a new drawable, and only the code paths before Android Q call these loaders.
     */
    private Drawable loadCityIcon(int colorIndex)
    {
        switch (colorIndex) {
            
            case 0: {
                
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_city_0, null);
            }
            case 1: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_city_1, null);
            }
            case 2: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_city_2, null);
            }
            case 3: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_city_3, null);
            }
            case 4: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_city_4, null);
            }
            default: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_city_0, null);
            }
        }
    }

    private Drawable loadMarkerIcon(int colorIndex) 
    {
        switch (colorIndex) 
        {
            
            case 0: {
                
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_marker_0, null);
            }
            case 1: {
                
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_marker_1, null);
            }
            case 2: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_marker_2, null);
            }
            case 3: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_marker_3, null);
            }
            case 4: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_marker_4, null);
            }
            default: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_marker_0, null);
            }
        }
    }

    private Drawable loadPinIcon(int colorIndex) 
    {
        switch (colorIndex) 
        {
            
            case 0: {
                
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_pin_0, null);
            }
            case 1: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_pin_1, null);
            }
            case 2: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_pin_2, null);
            }
            case 3: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_pin_3, null);
            }
            case 4: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_pin_4, null);
            }
            default: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_pin_0, null);
            }
        }
    }

    private Drawable loadSunIcon(int colorIndex) 
    {
        switch (colorIndex) 
        {
            
            case 0: {
                
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_sun_0, null);
            }
            case 1: {
                
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_sun_1, null);
            }
            case 2: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_sun_2, null);
            }
            case 3: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_sun_3, null);
            }
            case 4: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_sun_4, null);
            }
            default: {
                return VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_sun_0, null);
            }
        }
    }

    // number of whole hours after the first full hour that brings the label closest to the window centre
    private int countHours(int firstHour, int windowMinutes) 
    {
        // diffPrev starts at half the window, as if a label stood at the window start, so the
        // first whole hour is used when nothing lies nearer the centre.
        int hourNext = firstHour + 60;
        int diffNext = Math.abs(windowMinutes / 2 - hourNext);
        int diffPrev = windowMinutes / 2;
        int count = 1;
        // The loop walks hour by hour while the distance to the centre keeps shrinking, and a tie
        // stops it at the earlier hour. With firstHour 30 and a 720-minute window it returns 5,
        // putting the label at 330, 30 minutes from the centre.
        while (diffPrev > diffNext) 
        {
            
            diffPrev = diffNext;
            ++count;
            hourNext = count * 60 + firstHour;
            diffNext = Math.abs(windowMinutes / 2 - hourNext);
        }
        return count - 1;
    }

    private void initPaints()
    {
        // Before Android Q the shared icons are VectorDrawableCompat instances; from Q on they
        // come from ContextCompat. The drawing methods follow the same version split when they
        // choose per-index drawables or tints.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) 
        {
            
            this.clockIcon = VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_clock, null);
            this.homeIcon = VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_city_0, null);
            this.pinIcon = VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_pin_0, null);
            this.markerIcon = VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_marker_0, null);
        } else 
        {
            
            this.clockIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.ic_clock);
            this.homeIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.ic_city_0);
            this.pinIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.ic_pin_0);
            this.markerIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.ic_marker_0);
        }
        // nowIcon, arrowIcon and centerIcon are always VectorDrawableCompat so that setTint works
        // on them on every version.
        this.nowIcon = VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_now, null);
        this.arrowIcon = VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_arrows, null);
        this.centerIcon = VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_arrow_center, null);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.backgroundColor);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        Rect textBounds = new Rect();
        this.textPaint.getTextBounds("O", 0, 1, textBounds);
        this.outlinePaint.setColor(Color.WHITE);
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        this.outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setColor(Color.YELLOW);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setColor(Color.YELLOW);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.measurePaint.setAntiAlias(true);
        this.measurePaint.setTextAlign(Paint.Align.LEFT);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The constructor runs this, and so does setData when reloadTheme is true, so it
        // re-creates every shared icon and clears any tint set on them.
        currentHeightPx = defaultHeightPx;
    }

    /**
     * Returns the first cell containing the point in index order 0 to 18, or -1. Overlaps are
     * settled by that order, apart from the cell 14 exception.
     */
    public int cellAt(float x, float y) 
    {
        if (!this.ready)
        {
            return -1;
        }
        int i = 0;
        while (i < 19) 
        {
            
            // the last place row only counts when all five places are filled
            if (this.cellRects[i].contains(x, y) && (i != 14 || this.schedules[this.selectedIndex].aantalPlaatsen == 5))
            {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public int xToMinute(float x) 
    {
        // Dragged pixels on the timeline become minutes at minuteWidth pixels per minute. That
        // value comes from the last draw with places, so a drag made before such a draw uses the
        // 0.5 set at construction.
        return this.dragStep(x / this.minuteWidth);
    }

    public int xToHour(float x) 
    {
        // On the map one degree is 4 minutes of time, so degreeWidth / 4 pixels make one minute. A
        // 720 px map gives 0.5 px per minute, and 30 px give 60 minutes.
        return this.dragStep(x / (this.degreeWidth / 4.0f));
    }

    /**
     * Adds one scroll event's minutes to what the earlier events left over and returns the sum
     * rounded to 15 minutes, so that many small events of a slow drag add up.
     */
    private int dragStep(float minutes) 
    {
        // xToMinute and xToHour share this accumulator, and subtracting the returned step keeps
        // the remainder for the next event.
        this.dragMinutes += minutes;
        int step = TimeUtils.roundTo((int)this.dragMinutes, 15);
        this.dragMinutes -= step;
        return step;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The layout is recomputed only when the view size differs from the last layout, because
        // the rectangles depend only on size.
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
        if (this.viewWidth != this.lastWidth || this.viewHeight != this.lastHeight) 
        {
            
            this.lastWidth = this.viewWidth;
            this.lastHeight = this.viewHeight;
            this.updateLayout();
        }
        if (!this.ready)
        {
            return;
        }
        
        // The rings, now icon and map panel are painted whatever the place count; the rest depends
        // on aantalPlaatsen.
        canvas.drawColor(this.canvasColor);
        
        this.drawArcs(canvas);
        
        this.drawNowIcon(canvas);
        
        this.fillPaint.setColor(this.lineColor);
        canvas.drawRect(this.panelRects[0], this.fillPaint);
        
        // The map drawable is fetched on every draw and fills the map panel under the sun band.
        this.backgroundIcon = this.getResources().getDrawable(R.drawable.ic_map, null);
        this.backgroundIcon.setBounds((int)this.panelRects[0].left, (int)this.panelRects[0].top, (int)this.panelRects[0].right, (int)this.panelRects[0].bottom);
        this.backgroundIcon.draw(canvas);
        
        int aantalPlaatsen = this.schedules[this.selectedIndex].aantalPlaatsen;
        if (aantalPlaatsen > 0) 
        {
            // drawSunMap must run before drawPlaceMarkers because it sets equatorOffset, which
            // positions the markers.
            this.drawSunMap(canvas);
            this.drawPlaceMarkers(canvas);
        }
        // cellStates is cleared on every draw so entries from a previous place count do not stay
        // behind.
        this.cellStates[0] = -1;
        this.cellStates[1] = -1;
        this.cellStates[2] = -1;
        this.cellStates[3] = -1;
        this.cellStates[4] = -1;

        if (this.schedules[this.selectedIndex].aantalPlaatsen == 0)
        {
            this.drawLabel(canvas, this.getResources().getString(R.string.longAgo), 12, 0, false);
            // With no places only the placeholder text is drawn in the middle row, and
            // cellStates[2] records 15 for it.
            this.cellStates[2] = 15;
        } 
        else 
        {
            int count = this.places.size();
            // A sample time at minute 1320 sizes the time column, so every formatted time shares
            // one text size for either clock format.
            String sampleTime = DisplayUtils.formatTime(DisplayUtils.minutesToTime(1320), this.use24Hour);
            this.textPaint.setColor(this.labelColor);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            float baseTextSize = this.scale * 20.0f;
            this.timeTextSize = DisplayUtils.fitTextSize(sampleTime, this.cellRects[10].height(), baseTextSize, this.textPaint);
            this.textPaint.setTextSize(this.timeTextSize);
            float timeTextWidth = this.textPaint.measureText(sampleTime);
            // The time text may use at most 35% of the row width. For example 120 px against 105
            // px available divides the size by about 1.14.
            float availableColumnWidth = this.cellRects[10].width() * 0.35f;
            float scaleDown = timeTextWidth / availableColumnWidth;
            if (scaleDown > 1.0f) 
            {
                
                this.timeTextSize /= scaleDown;
                this.textPaint.setTextSize(this.timeTextSize);
                timeTextWidth = this.textPaint.measureText(sampleTime);
            }
            // The reserve is computed here, before fitNameTextSize, because that method subtracts
            // it from the row width.
            this.columnTextReserve = this.timeColumnWidth + timeTextWidth + this.timeTextGap;
            this.nameTextSize = this.fitNameTextSize(this.places);
            // Fewer places use middle rows: one place uses row 12 with a placeholder in 11, two
            // and three places start at row 11, and four or five start at row 10. A count outside
            // 1 to 5 shows the placeholder text.
            switch (count) 
            {
                
                case 1: {
                    
                    this.drawRow(canvas, this.places.get(0).getDisplayName(this.useFullName), 0, 12, this.places.get(0).thuisPlaats, 7, this.places.get(0).minuteOfDay, this.places.get(0).dayShift);
                    this.drawLabel(canvas, this.getResources().getString(R.string.longTime), 11, 0, false);
                    this.cellStates[1] = 15;
                    break;
                }
                case 2: {
                    this.drawRow(canvas, this.places.get(0).getDisplayName(this.useFullName), 0, 11, this.places.get(0).thuisPlaats, 6, this.places.get(0).minuteOfDay, this.places.get(0).dayShift);
                    this.drawRow(canvas, this.places.get(1).getDisplayName(this.useFullName), 1, 12, this.places.get(1).thuisPlaats, 7, this.places.get(1).minuteOfDay, this.places.get(1).dayShift);
                    break;
                }
                case 3: {
                    this.drawRow(canvas, this.places.get(0).getDisplayName(this.useFullName), 0, 11, this.places.get(0).thuisPlaats, 6, this.places.get(0).minuteOfDay, this.places.get(0).dayShift);
                    this.drawRow(canvas, this.places.get(1).getDisplayName(this.useFullName), 1, 12, this.places.get(1).thuisPlaats, 7, this.places.get(1).minuteOfDay, this.places.get(1).dayShift);
                    this.drawRow(canvas, this.places.get(2).getDisplayName(this.useFullName), 2, 13, this.places.get(2).thuisPlaats, 8, this.places.get(2).minuteOfDay, this.places.get(2).dayShift);
                    break;
                }
                case 4: {
                    this.drawRow(canvas, this.places.get(0).getDisplayName(this.useFullName), 0, 10, this.places.get(0).thuisPlaats, 5, this.places.get(0).minuteOfDay, this.places.get(0).dayShift);
                    this.drawRow(canvas, this.places.get(1).getDisplayName(this.useFullName), 1, 11, this.places.get(1).thuisPlaats, 6, this.places.get(1).minuteOfDay, this.places.get(1).dayShift);
                    this.drawRow(canvas, this.places.get(2).getDisplayName(this.useFullName), 2, 12, this.places.get(2).thuisPlaats, 7, this.places.get(2).minuteOfDay, this.places.get(2).dayShift);
                    this.drawRow(canvas, this.places.get(3).getDisplayName(this.useFullName), 3, 13, this.places.get(3).thuisPlaats, 8, this.places.get(3).minuteOfDay, this.places.get(3).dayShift);
                    break;
                }
                case 5: {
                    this.drawRow(canvas, this.places.get(0).getDisplayName(this.useFullName), 0, 10, this.places.get(0).thuisPlaats, 5, this.places.get(0).minuteOfDay, this.places.get(0).dayShift);
                    this.drawRow(canvas, this.places.get(1).getDisplayName(this.useFullName), 1, 11, this.places.get(1).thuisPlaats, 6, this.places.get(1).minuteOfDay, this.places.get(1).dayShift);
                    this.drawRow(canvas, this.places.get(2).getDisplayName(this.useFullName), 2, 12, this.places.get(2).thuisPlaats, 7, this.places.get(2).minuteOfDay, this.places.get(2).dayShift);
                    this.drawRow(canvas, this.places.get(3).getDisplayName(this.useFullName), 3, 13, this.places.get(3).thuisPlaats, 8, this.places.get(3).minuteOfDay, this.places.get(3).dayShift);
                    this.drawRow(canvas, this.places.get(4).getDisplayName(this.useFullName), 4, 14, this.places.get(4).thuisPlaats, 9, this.places.get(4).minuteOfDay, this.places.get(4).dayShift);
                    break;
                }
                default: {
                    this.drawLabel(canvas, this.getResources().getString(R.string.longAgo), 12, 0, false);
                    break;
                }
            }
        }
        // With fewer than five places the round button is drawn in the colour the next place would
        // receive.
        if (aantalPlaatsen < 5)
        {
            float circleRadius = this.cellRects[15].width() / 2.0f;
            float circleCenterX = this.cellRects[15].left + circleRadius;
            float circleCenterY = this.cellRects[15].top + circleRadius;
            this.fillPaint.setColor(this.colors[this.colorIndex(this.selectedIndex, aantalPlaatsen)]);
            canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, this.fillPaint);
            this.centerIcon.setTint(this.canvasColor);
            float centerDesiredWidth = this.cellRects[15].width() * 0.8f;
            float centerOffset = (this.cellRects[15].width() - centerDesiredWidth) / 2.0f;
            this.centerIcon.setBounds((int)(this.cellRects[15].left + centerOffset), (int)(this.cellRects[15].top + centerOffset), (int)(this.cellRects[15].right - centerOffset), (int)(this.cellRects[15].bottom - centerOffset));
            this.centerIcon.draw(canvas);
        }
        if (aantalPlaatsen > 0)
        {
            this.drawDates(canvas);
        }
        if (aantalPlaatsen > 0)
        {
            this.arrowIcon.setTint(this.accentColor);
            this.arrowIcon.setBounds((int)(this.cellRects[18].left + this.headerHeight / 2.0f), (int)this.cellRects[18].top, (int)(this.cellRects[18].right - this.headerHeight / 2.0f), (int)this.cellRects[18].bottom);
            this.arrowIcon.draw(canvas);
        }
        if (aantalPlaatsen > 0)
        {
            // Example: home 480 with 12 visible hours gives 720 minutes and windowStart 3000, i.e.
            // 02:00 to 14:00 home time. Adding 2880 keeps the minute counts positive for the
            // modulo steps downstream.
            int minutesVisible = this.schedules[this.selectedIndex].actueleAantalUrenZichtbaar * 60;
            this.minuteWidth = this.timelineRect.width() / minutesVisible;
            int homeMinute = this.places.get(this.schedules[this.selectedIndex].thuisPlaatsIndex).minuteOfDay;
            int windowStart = homeMinute + 1440 * 2 - minutesVisible / 2;
            
            this.drawTicks(canvas, windowStart, minutesVisible, this.minuteWidth);
            
            // All bars must be drawn, and segments refilled, before the labels, which look up each
            // row's first piece; markers are drawn in between so they sit above the bars.
            this.segments.clear();
            int count = this.places.size();
            int placeI = 0;
            while (placeI < count) 
            {
                // The home place uses offset 0 and every other place the difference of its
                // offsetMinutes from the home place's, which moves its working hours onto home
                // time.
                int dayOffset = this.places.get(placeI).thuisPlaats ? 0 : this.places.get(placeI).offsetMinutes - this.places.get(this.schedules[this.selectedIndex].thuisPlaatsIndex).offsetMinutes;
                this.drawSegmentBar(canvas, placeI, dayOffset, this.places.get(placeI).werkdagStart, this.places.get(placeI).werkdagEind, windowStart, minutesVisible, this.minuteWidth);
                ++placeI;
            }
            this.drawMarkers(canvas, windowStart, minutesVisible, this.minuteWidth);
            placeI = 0;
            while (placeI < count) 
            {
                int dayOffset = this.places.get(placeI).thuisPlaats ? 0 : this.places.get(placeI).offsetMinutes - this.places.get(this.schedules[this.selectedIndex].thuisPlaatsIndex).offsetMinutes;
                // The first character of the display name is the label for places other than home.
                this.drawSegmentLabel(canvas, placeI, dayOffset, this.places.get(placeI).werkdagStart, this.places.get(placeI).werkdagEind, windowStart, minutesVisible, this.minuteWidth, this.places.get(placeI).getDisplayName(this.useFullName).substring(0, 1), this.places.get(placeI).thuisPlaats);
                ++placeI;
            }
        }
        
    }

    public int getCellState(int cell) 
    {
        // Valid cells are 0 to 4, matching list rows 10 to 14.
        return this.cellStates[cell];
    }

    public boolean isInLowerPanel(float x, float y) 
    {
        return this.panelRects[1].contains(x, y);
    }

    public boolean isInMapPanel(float x, float y) 
    {
        return this.panelRects[0].contains(x, y);
    }

    public boolean isInTimelinePanel(float x, float y) {
        return this.timelineArea.contains(x, y);
    }

    public void setData(int selectedCircle, CircleDetail[] scheduleData, ArrayList placesList, int[] colorList, boolean dark, boolean use24, boolean fullName, boolean reloadTheme) 
    {
        // The schedules and colours arrays are stored as given. The places are copied into this
        // view's own list, but the Place objects themselves are shared.
        this.selectedIndex = selectedCircle;
        this.schedules = scheduleData;
        this.places.clear();
        this.places.addAll(placesList);
        this.colors = colorList;
        this.darkMode = dark;
        this.use24Hour = use24;
        this.useFullName = fullName;
        if (reloadTheme) initPaints();
        // Each theme sets every colour and decodes its own map bitmap on every call, whatever
        // reloadTheme says.
        if (this.darkMode) 
        {
            this.canvasColor = getResources().getColor(R.color.DARK_BACKGROUND);
            this.textColor = getResources().getColor(R.color.DARK_TEXT);
            this.lineColor = getResources().getColor(R.color.dark_lines);
            this.hourColor = getResources().getColor(R.color.dark_hours);
            this.nightColor = getResources().getColor(R.color.dark_day_night);
            this.unusedColor = getResources().getColor(R.color.dark_day_night);
            this.accentColor = getResources().getColor(R.color.dark_accent_dark);
            this.dimColor = getResources().getColor(R.color.dark_accent_light);
            this.labelColor = getResources().getColor(R.color.dark_day_night);
            mapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_dark);
        } else 
        {
            this.canvasColor = Color.WHITE;
            this.textColor = getResources().getColor(R.color.dark_day_night);
            this.lineColor = getResources().getColor(R.color.light_lines);
            this.hourColor = getResources().getColor(R.color.light_hours);
            this.nightColor = getResources().getColor(R.color.light_hours);
            this.unusedColor = getResources().getColor(R.color.dark_day_night);
            this.accentColor = getResources().getColor(R.color.dark_accent_dark);
            this.dimColor = getResources().getColor(R.color.dark_accent_light);
            this.labelColor = getResources().getColor(R.color.dark_hours);
            mapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_light);
        }
        // The current date and time are captured once here; the today and now texts and the
        // current-time marker measure against them until the next setData call.
        this.currentDate = LocalDate.now();
        this.currentTime = LocalTime.now();
        // Setting ready and invalidating lets the next onDraw lay out and paint with the new data.
        ready = true;
        this.invalidate();
    }
}
