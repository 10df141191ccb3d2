/*
 * Draws a set of time zones as concentric rings or as stacked horizontal timelines, beside or
 * above a panel listing each zone's name and local time, and lets the user drag the shown time in
 * quarter-hour steps. The constructor reads settings, colours, paints and icons from the hosting
 * activity. reloadData copies zone boundaries from ZoneStore, sizes the label panel and builds the
 * shared comfort band. onDraw then splits the view and draws from per-zone arrays. displayMinutes
 * is the shown time and zoneMinutes the clock time: drags move the first, and reloadZones and
 * setCurrentTime bring it back.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import common.app.data.util.SegmentPalette;
import common.app.data.util.TimeFormat;
import common.app.data.util.ZoneStore;
import studio.talvatec.horzono.R;

/**
 * Must live inside a HrznMainActivity: its settings fields, timePinned flag, timeListener,
 * resources and the fragment tagged "tijdzones" are all reached by casting getContext().
 */
public class HrznTijdzonesView extends View {
    //
    private TimezoneSource zoneSource;                                                              // fragment met de tijdzones
    private Context activity;                                                                       // De hele app

    private Bitmap homeIcon;                                                                        // afbeelding voor de thuistijdzone
    private Bitmap yesterdayIcon;                                                                   // afbeelding voor de datum gisteren
    private Bitmap tomorrowIcon;                                                                    // afbeelding voor de datum morgen
    private Bitmap clockIcon;                                                                       // wijzertje boven de tijdlijnen

    /**
     * Unscaled text size from the dimension resource; textSize applies textScalePercent to it, and
     * the icon heights are derived from this unscaled value.
     */
    private int textSizeInput;
    private int textSize;
    /**
     * Refreshed from getWidth and getHeight at the start of every layout pass in
     * updateLayoutMetrics.
     */
    public int width;
    public int height;

    private int backgroundColor             = Color.WHITE;                                          // kleur van de achtergrond
    private int textColor                   = Color.BLACK;                                          // kleur voor labels en teksten

    private final Paint textPaint           = new Paint(Paint.ANTI_ALIAS_FLAG);                     // namen en tijden van de tijdzones
    private final Paint handPaint           = new Paint(Paint.ANTI_ALIAS_FLAG);                     // streepjes van de schaal en de "nu"-lijn
    private final Paint bandPaint           = new Paint(Paint.ANTI_ALIAS_FLAG);                     // de gekleurde band van het slaapritme
    private final Paint ringPaint           = new Paint(Paint.ANTI_ALIAS_FLAG);                     // de gedeeltes van de cirkels
    private final Paint linePaint           = new Paint(Paint.ANTI_ALIAS_FLAG);                     // de gedeeltes van de horizontale tijdlijnen

    // instellingen
    private Boolean analogMode              = Boolean.TRUE;                                         // True = cirkels, false = horizontale tijdlijnen
    private boolean bottomLayout            = true;                                                 // True = lijst onderaan, false = bovenaan (staand)
    private boolean rightLayout             = true;                                                 // True = lijst rechts, false = links (liggend)
    private boolean use24Hour               = true;                                                 // True = 24-uurs notatie
    private int textScalePercent            = 0;                                                    // procentuele vergroting van de tekst
    private boolean highlightSelected       = true;                                                 // True = slaapritme-band wordt getoond
    private int comfortLevel                = 2;                                                    // index in de tabellen met wegingen
    private boolean showBars                = true;                                                 // True = stippellijnen in de daggedeeltes
    /**
     * Palette profile handed to SegmentPalette; loadSettings also treats values below 6 and the
     * value 23 specially when picking label and alternate colours.
     */
    private int profile                     = 0;
    private int seasonOffset                = 0;
    /**
     * paletteA and paletteB together select the four band colours through
     * SegmentPalette.bandColors.
     */
    private int paletteA                    = 9;
    private int paletteB                    = 0;

    // afmetingen in meetuniteiten
    private int narrowSlot                  = 4;                                                    // dikte van een gewone tijdzone
    private int wideSlot                    = 6;                                                    // dikte van de thuistijdzone
    private int gap                         = 3;                                                    // ruimte tussen twee tijdzones
    private float dashWidthPct              = 20.0F;                                                // dikte van de stippellijn in procenten van de lijndikte
    private float dashInsetMinutes          = 12.0F;                                                // inspringing van de stippellijn in minuten
    /**
     * These three tables are indexed by zoneCount - 1, so layout needs one to eight zones; fewer
     * zones give a smaller dial, a shallower ring stack and lower timelines.
     */
    private int dialSizePct[]               = {88, 89, 90, 91, 92, 93, 93, 93};
    private int ringDepthPct[]              = {20, 30, 35, 40, 45, 50, 55, 60};
    private int timelineHeightPct[]         = {40, 60, 70, 80, 90, 95, 95, 95};
    private int timelineWidthPct            = 97;
    private int maxHeightPct                = 96;
    /**
     * Pixel widths: hour ticks use one, three or five times tickStroke, and the now line uses
     * nowStroke.
     */
    private float tickStroke                = 2.0F;
    private float nowStroke                 = 4.0F;
    private int windowHours                 = 16;                                                   // aantal zichtbare uren op de horizontale tijdschaal
    /**
     * lineGap and iconGap are these fractions of lineHeight, fixed in loadSettings.
     */
    private float lineGapFactor             = 0.9F;
    private float iconGapFactor             = 0.5F;
    /**
     * Padding of the label panel as a percent of its content width and height, applied in
     * measureLabels.
     */
    private float panelPadHorizPct          = 5.0F;
    private float panelPadVertPct           = 10.0F;

    // wegingen voor het slaapritme per comfortniveau
    private float excellentPct[]            = {100.0F, 100.0F, 100.0F, 100.0F, 100.0F};
    /**
     * Each weight table has one column per comfortLevel, 0 to 4; computeSegments scores every zone
     * with the column at comfortLevel and averages over the zones.
     */
    private float goodPct[]                 = {0.0F, 20.0F, 50.0F, 70.0F, 100.0F};
    private float fairPct[]                 = {0.0F, 5.0F, 20.0F, 35.0F, 50.0F};
    private float poorPct[]                 = {0.0F, 0.0F, 0.0F, 10.0F, 20.0F};
    private float worstPct[]                = {0.0F, 0.0F, 0.0F, 0.0F, 10.0F};

    private boolean isLandscape             = false;

    private int[] colorsMajor               = new int[8];                                           // grafiekkleuren voor de Hoofdtijden
    private int[] colorsBase                = new int[8];                                           // grafiekkleuren voor de Basistijden
    private int[] colorsMinor               = new int[8];                                           // grafiekkleuren voor de Neventijden
    /**
     * Colour for the span between the two day parts (the shaded case of selectColor); it equals
     * colorsBase unless profile is 23.
     */
    private int[] alternateColors           = new int[8];
    private int[] labelColors               = new int[8];                                           // kleuren voor de tijdzoneaanduidingen in de lijst
    private int colorLevel4                 = 1;                                                    // kleur band slaapritme niveau 4
    private int colorLevel3                 = 1;                                                    // kleur band slaapritme niveau 3
    private int colorLevel2                 = 1;                                                    // kleur band slaapritme niveau 2
    private int colorLevel1                 = 1;                                                    // kleur band slaapritme niveau 1
    private int nowColor                    = 1;                                                    // kleur voor de uurstreepjes
    private int lineColor                   = 1;                                                    // kleur voor de "nu"-lijn
    private int lineColorOutside            = 1;                                                    // kleur voor de "nu"-lijn buiten beeld

    /**
     * Replaced for each ring by makeRing, which allocates a new RectF every call.
     */
    private RectF arcBounds                 = new RectF();
    private float rectLeft                  = 0.0F;
    private float rectTop                   = 0.0F;
    private float rectRight                 = 0.0F;
    private float rectBottom                = 0.0F;

    // gegevens van de tijdzones
    private int zoneCount                   = 1;
    /**
     * Per-zone arrays are filled by reloadData in ZoneStore order and have room for eight zones.
     */
    private boolean zoneIsPrimary[]         = new boolean[8];
    /**
     * Index of the zone marked home; it takes colour slot 7 everywhere, while the other zones take
     * slots 0, 1, 2 and so on in list order.
     */
    private int selectedIndex               = 0;
    /**
     * True when a zone shows neither dash A nor dash B; such zones get no dashed inner lines in
     * either mode.
     */
    private boolean zoneHidden[]            = new boolean[8];
    private int zoneOffsets[]               = new int[8];
    /**
     * Boundaries in local minutes; buildRowSegments lays them out in the order dayStartA, dayEndA,
     * dayStartB, dayEndB, nightStartA, then nightStartB moved one day later, and expects that
     * order to ascend.
     */
    private int dayStartA[]                 = new int[8];
    private int dayEndA[]                   = new int[8];
    private int dayStartB[]                 = new int[8];
    private int dayEndB[]                   = new int[8];
    private int nightStartA[]               = new int[8];
    private int nightStartB[]               = new int[8];
    /**
     * Filled by refreshLabels with the wrapped local time; the two flag arrays below mark a wrap
     * into tomorrow or yesterday.
     */
    private int localMinutes[]              = new int[8];
    private boolean nextDayFlags[]          = new boolean[8];
    private boolean prevDayFlags[]          = new boolean[8];
    private StringBuilder zoneNames[]       = new StringBuilder[8];
    private StringBuilder zoneTimes[]       = new StringBuilder[8];

    /**
     * zoneMinutes is the clock time in minutes from the zone source; displayMinutes is the time
     * being shown, which dragging or setCurrentTime can move away from it.
     */
    public int zoneMinutes                  = 720;
    public int displayMinutes               = 720;
    /**
     * Set by reloadData; onDraw draws nothing but the background until it is true.
     */
    public boolean dataLoaded               = false;
    /**
     * Becomes true only at the end of a full onDraw pass, so touch handling never works on default
     * layout values.
     */
    private boolean hasDrawn                = false;

    // tekstmaten
    private int lineHeight                  = 0;
    private float lineGap                   = 0.0F;
    private float iconGap                   = 0.0F;
    /**
     * Width of the widest zone name at the time reloadData measured it; fixes the name column in
     * measureLabels and drawZoneRow.
     */
    private float maxNameWidth              = 0.0F;
    private float padHoriz                  = 0.0F;
    private float padVert                   = 0.0F;
    private float rowHeight                 = 0.0F;                                                 // hoogte van het paneel met de lijst
    private float rowWidth                  = 0.0F;                                                 // breedte van het paneel met de lijst

    // paneel met de lijst
    private float layoutLeft                = 0.0F;
    private float layoutRight               = 0.0F;
    private float layoutTop                 = 0.0F;
    private float layoutBottom              = 0.0F;

    // ruimte voor de grafiek
    private float clipLeft                  = 0.0F;
    private float clipRight                 = 0.0F;
    private float clipTop                   = 0.0F;
    private float clipBottom                = 0.0F;

    // cirkels
    private float centerX                   = 250.0F;                                               // x-positie middelpunt van de cirkels
    private float centerY                   = 300.0F;                                               // y-positie middelpunt van de cirkels
    /**
     * Depth in units of a full set of eight zones: seven narrow slots, seven gaps and one wide
     * slot.
     */
    private float totalRingUnits            = 24.0F;
    private float dialSize                  = 500.0F;
    private float dialDiameter              = 250.0F;
    private float dialRadius                = 125.0F;
    private float ringWidth                 = 62.5F;                                                // diepte van alle ringen samen
    private float radiusStep                = 8.0F;                                                 // 1 meetuniteit in pixels
    /**
     * Centre-line radius of the ring being drawn; the first ring sits at dialRadius and each
     * following one steps inward.
     */
    private float currentRadius             = 125.0F;
    private float ringSpacing               = 10.0F;
    private float currentStroke             = 10.0F;
    /**
     * Canvas angles in degrees, 0 at three o'clock and growing clockwise, filled per zone by
     * computeAngles; A and B are the day parts and C the night.
     */
    private float[] startAngleA             = new float[8];
    private float[] endAngleA               = new float[8];
    private float[] startAngleB             = new float[8];
    private float[] endAngleB               = new float[8];
    private float[] startAngleC             = new float[8];
    private float[] endAngleC               = new float[8];
    /**
     * Degrees trimmed from each end of a dash arc; loadSettings sets it to dashInsetMinutes at
     * 0.25 degrees per minute, 3 with the default.
     */
    private float edgeInset                 = 2.0F;
    /**
     * Written while the hour ticks are drawn, as the tick 90 degrees past the marker angle; the
     * now line is rotated from it.
     */
    private float nowAngle                  = 0.0F;
    /**
     * Band segment angles for the selected zone, one pair per entry of segmentStarts and
     * segmentEnds.
     */
    private float[] arcStarts               = new float[96];
    private float[] arcEnds                 = new float[96];

    // horizontale tijdlijnen
    private float arcLength                 = 500.0F;                                               // breedte van de tijdschaal
    private float clockSize                 = 500.0F;                                               // hoogte van de tijdlijnen
    private float unitSize                  = 8.0F;                                                 // 1 meetuniteit in pixels
    /**
     * Centre line y of the timeline row currently being drawn.
     */
    private float baselineY                 = 8.0F;
    private float groupGap                  = 0.0F;
    private float midX                      = 250.0F;
    private float minuteScale               = 2.0F;                                                 // pixels per minuut
    private float leftX                     = 0.0F;
    private float rightX                    = 500.0F;
    private float topY                      = 0.0F;
    private float bottomY                   = 500.0F;

    /**
     * The six rowColor/rowStart/rowFlag sets hold six pieces per zone in horizontal mode: level,
     * start x and shaded flag. Piece 0 starts at leftX, each piece runs to the next one's start,
     * and the last runs to rightX.
     */
    private int[] rowColor0                 = new int[8];
    private float[] rowStart0               = new float[8];
    private boolean rowFlag0[]              = new boolean[8];

    private int[] rowColor1                 = new int[8];
    private float[] rowStart1               = new float[8];
    private boolean rowFlag1[]              = new boolean[8];

    private int[] rowColor2                 = new int[8];
    private float[] rowStart2               = new float[8];
    private boolean rowFlag2[]              = new boolean[8];

    private int[] rowColor3                 = new int[8];
    private float[] rowStart3               = new float[8];
    private boolean rowFlag3[]              = new boolean[8];

    private int[] rowColor4                 = new int[8];
    private float[] rowStart4               = new float[8];
    private boolean rowFlag4[]              = new boolean[8];

    private int[] rowColor5                 = new int[8];
    private float[] rowStart5               = new float[8];
    private boolean rowFlag5[]              = new boolean[8];

    /**
     * Pixels cut from each end of a horizontal dash: dashInsetMinutes times minuteScale.
     */
    private float strokeInset               = 2.0F;
    /**
     * Shown and clock time used for the horizontal now line; onDraw copies them only while
     * dragReleased is false.
     */
    private int previousMinutes             = 0;
    private int previousZoneMinutes         = 0;
    private boolean dragReleased            = false;
    /**
     * Horizontal band pieces: level and start x, barCount of them, each ending where the next
     * begins.
     */
    private int[] barColors                 = new int[96];
    private float[] barStarts               = new float[96];
    private int barCount                    = 0;
    /**
     * Band colours for levels 1 to 4, in that order.
     */
    private int colorTable[]                = new int[4];
    /**
     * Scratch copy of a SegmentPalette.zoneColors result.
     */
    private int colorTriple[]               = new int[3];
    /**
     * Palette indices for label colours, for the active profile and for profile 0.
     */
    private int[] levelsNow                 = new int[8];
    private int[] levelsBase                = new int[8];

    // de plek van de tekst in het paneel
    private float labelX                    = 0.0F;
    private float labelY                    = 0.0F;
    /**
     * Width of the widest possible time text, so the right-aligned time column has a fixed edge.
     */
    private float timeWidth                 = 0.0F;

    // gegevens voor de opbouw van segmenten van het slaapritme
    private int segmentCount                = 0;
    private int segmentStarts[]             = new int[96];
    private int segmentEnds[]               = new int[96];
    private int segmentLevels[]             = new int[96];

    // raak-locaties
    private float touchDownX                = 0.0F;
    private float touchDownY                = 0.0F;
    private float touchX                    = 0.0F;
    private float touchY                    = 0.0F;
    /**
     * True once a drag has changed the time; the release reports the end only then.
     */
    private boolean hasMoved                = false;


    /**
     * Settings, paints and icons load here; zone data arrives later through reloadData, and until
     * then only the background is drawn.
     */
    public HrznTijdzonesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSettings();
    }

    // De lijst met tijdzones tekenen

    @Override
    protected void onDraw(Canvas canvas) {

        // The background is cleared first so that an early return still leaves an empty view, and
        // hasDrawn is cleared so touches wait for this frame to finish.
        canvas.drawColor(backgroundColor);
        hasDrawn = false;

        if (!dataLoaded || zoneCount < 1) {
            return;
        }

        // Layout is recomputed each frame from the current size and from the label panel size that
        // measureLabels set.
        updateLayoutMetrics();

        if (analogMode) {

            // Sets centre, dialRadius and radiusStep, which every ring, tick, icon and touch test
            // below relies on.
            computeDialLayout();

            // Angles follow displayMinutes, so a drag turns the rings, while the now line drawn
            // after the loop follows zoneMinutes. The hour ticks must come before it because they
            // set nowAngle, from which rotateAngle places the now line.
            computeAngles(displayMinutes);

            // een streepje per uur
            drawDialTicks(canvas, endAngleC[selectedIndex], true);

            // kleurenband van het slaapritme
            if (zoneCount > 1 && highlightSelected) {
                drawRingBands(canvas);
            }

            // Colour slot counter matching zoneColor: the selected zone takes slot 7 and the
            // others take 0, 1, 2 and so on.
            int i = 0;

            for (int z = 0; z < zoneCount; z++) {

                // Stroke widths are in radiusStep units: primary zones get the wide slot, others
                // the narrow one.
                if (zoneIsPrimary[z]) {
                    currentStroke = wideSlot * radiusStep;
                    ringPaint.setStrokeWidth(currentStroke);
                } else {
                    currentStroke = narrowSlot * radiusStep;
                    ringPaint.setStrokeWidth(currentStroke);
                }

                // Each ring moves inward by half of each neighbour's stroke plus the gap, so
                // strokes never overlap. With radiusStep 8, narrow after narrow moves (4 + 3) * 8
                // = 56 px, and next to the wide ring (2 + 3 + 3) * 8 = 64 px.
                if (z == 0) {
                    currentRadius = dialRadius;
                } else if (!zoneIsPrimary[z] && !zoneIsPrimary[z - 1]) {
                    ringSpacing = (narrowSlot + gap) * radiusStep;
                    currentRadius -= ringSpacing;
                } else {
                    ringSpacing = (narrowSlot / 2f + wideSlot / 2f + gap) * radiusStep;
                    currentRadius -= ringSpacing;
                }

                // The six arcs below cover the full circle in order: day A in the major colour,
                // the gap to day B in the alternate colour, day B, the span to nightStartA in base
                // colour, the night in the minor colour, and back to day A.
                arcBounds = makeRing(currentRadius);

                int idx;

                if (selectedIndex == z) {
                    idx = 7;
                } else {
                    idx = i;
                    i++;
                }

                // de delen van de cirkel
                drawArcSegment(canvas, arcBounds, startAngleA[z], endAngleA[z], idx, 2, false);
                drawArcSegment(canvas, arcBounds, endAngleA[z], startAngleB[z], idx, 0, true);
                drawArcSegment(canvas, arcBounds, startAngleB[z], endAngleB[z], idx, 2, false);
                drawArcSegment(canvas, arcBounds, endAngleB[z], startAngleC[z], idx, 0, false);
                drawArcSegment(canvas, arcBounds, startAngleC[z], endAngleC[z], idx, 1, false);
                drawArcSegment(canvas, arcBounds, endAngleC[z], startAngleA[z], idx, 0, false);

                // stippellijnen
                if (!zoneHidden[z] && showBars) {
                    // The dash is dashWidthPct of the ring stroke, 20 percent by default, drawn
                    // with round caps inside both day arcs and trimmed by edgeInset degrees at
                    // each end. The cap goes back to BUTT so the next ring's arcs meet flush;
                    // currentStroke is reset at the top of the loop.
                    currentStroke = currentStroke * dashWidthPct / 100f;
                    ringPaint.setStrokeWidth(currentStroke);
                    ringPaint.setStrokeCap(Paint.Cap.ROUND);
                    drawArcSegment(canvas, arcBounds, startAngleA[z] + edgeInset, endAngleA[z] - edgeInset, idx, 0, false);
                    drawArcSegment(canvas, arcBounds, startAngleB[z] + edgeInset, endAngleB[z] - edgeInset, idx, 0, false);
                    ringPaint.setStrokeCap(Paint.Cap.BUTT);
                }

            }

            // de "nu"-streep
            drawDialTicks(canvas, rotateAngle(nowAngle, zoneMinutes), false);

            // The clock icon sits just above the outer edge of the outermost ring.
            drawSideIcon(canvas);

        } else {

            // dragReleased is false before the first release, during every drag and after every
            // time change, so the "now" line follows displayMinutes and zoneMinutes then. After a
            // release these copies keep the values of the last frame drawn during the drag until
            // the next move or time change.
            if (!dragReleased) {
                previousMinutes = displayMinutes;
                previousZoneMinutes = zoneMinutes;
            }

            // Sets leftX, rightX, topY, bottomY, unitSize and minuteScale, which every step below
            // uses.
            computeHorizontalLayout();

            // Hour ticks are drawn first, so the bands and rows painted afterwards lie over them.
            drawTimeScale(canvas, displayMinutes, zoneMinutes, true);

            // Both builders turn minutes into x through minutesToX and so must run after the
            // layout above.
            buildRowSegments(displayMinutes);

            buildBarSegments(displayMinutes);

            if (zoneCount > 1 && highlightSelected) {
                drawHorizontalBands(canvas);
            }

            // The first row's centre line sits half its own stroke below topY.
            if (zoneIsPrimary[0]) {
                baselineY = topY + unitSize * wideSlot / 2f;
            } else {
                baselineY = topY + unitSize * narrowSlot / 2f;
            }

            // Dash ends are cut back by dashInsetMinutes in pixels: 12 minutes at about 1.01 px
            // per minute is about 12 px.
            strokeInset = dashInsetMinutes * minuteScale;

            int i = 0;

            for (int z = 0; z < zoneCount; z++) {
                if (zoneIsPrimary[z]) {
                    currentStroke = unitSize * wideSlot;
                    linePaint.setStrokeWidth(currentStroke);
                } else {
                    currentStroke = unitSize * narrowSlot;
                    linePaint.setStrokeWidth(currentStroke);
                }

                // The same spacing rule as the rings: half of each neighbour's stroke plus the
                // gap, in unitSize pixels.
                if (z > 0) {
                    if (!zoneIsPrimary[z] && !zoneIsPrimary[z - 1]) {
                        groupGap = (narrowSlot + gap) * unitSize;
                    } else {
                        groupGap = (narrowSlot / 2f + wideSlot / 2f + gap) * unitSize;
                    }

                    baselineY += groupGap;
                }

                int idx;
                if (selectedIndex == z) {
                    idx = 7;
                } else {
                    idx = i;
                    i++;
                }

                // Parts 1 to 6 draw the six pieces buildRowSegments stored for this zone.
                for (int part = 1; part < 7; part++) {
                    drawRowBar(canvas, z, part, idx);
                }

            }

            // de "nu"-lijn
            drawTimeScale(canvas, previousMinutes, previousZoneMinutes, false);

            // The clock icon is centred over midX just above the timelines.
            drawBottomIcon(canvas);
        }

        // de lijst met namen en tijden van de tijdzones tekenen
        computeLabelPositions();

        // Each row steps down by lineHeight + lineGap, matching the list height measured in
        // measureLabels, so the rows fill the padded panel.
        float currentY = labelY;
        int i = 0;

        for (int z = 0; z < zoneCount; z++) {
            int idx;
            if (selectedIndex == z) {
                idx = 7;
            } else {
                idx = i;
                i++;
            }

            drawZoneRow(canvas, z, idx, labelX, currentY);

            currentY = currentY + lineHeight + lineGap;

        }

        // Touches are accepted only from here on, when all layout fields describe this frame.
        hasDrawn = true;

    }

    // Slepen verschuift de getoonde tijd in stappen van 15 minuten

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before a full frame the layout fields hold defaults, so the touch is refused.
        if (!hasDrawn) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A drag can start only on the ring band or the timeline area; refusing the press
            // means this view gets no further events of that gesture.
            if (!isInsideTouch(event)) return false;
            touchDownX = event.getX();
            touchDownY = event.getY();
            hasMoved = false;
            return true;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // A move outside the area is refused and changes nothing; a later move back inside
            // continues from the same anchor.
            if (!isInsideTouch(event)) return false;

            dragReleased = false;

            touchX = event.getX();
            touchY = event.getY();

            // Whole quarter hours since the anchor; the anchor moves only when a step is taken, so
            // slow small moves add up.
            int steps = dragSteps();
            if (steps != 0) {

                // Keeps the time within one day: 1430 plus one step gives 1445, which becomes 5.
                displayMinutes = displayMinutes + steps * 15;
                if (displayMinutes > 1439) {
                    displayMinutes = displayMinutes - 1440;
                } else if (displayMinutes < 0) {
                    displayMinutes = displayMinutes + 1440;
                }

                // vastklikken op de huidige tijd of op een kwartier
                if (Math.abs(displayMinutes - zoneMinutes) < 15) {
                    // Landing within 15 minutes of the clock time snaps exactly to it, so dragging
                    // back always returns to now: with now 607, a shown 600 becomes 607.
                    displayMinutes = zoneMinutes;
                } else {
                    // Otherwise round to the nearest quarter hour, with remainders up to 7 rounded
                    // down: 622 becomes 615 and 628 becomes 630.
                    int remainder = displayMinutes % 15;
                    if (remainder < 8) {
                        displayMinutes = displayMinutes - remainder;
                    } else {
                        displayMinutes = displayMinutes + (15 - remainder);
                    }
                }
                touchDownX = touchX;
                touchDownY = touchY;
                hasMoved = true;

                // onDraw does not rebuild the list texts, so without this the rows would still
                // show the previous time.
                refreshLabels();

                ((HrznMainActivity) getContext()).timeListener.onTimeDragged(displayMinutes, zoneMinutes);
                invalidate();

            }
            return true;

        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {

            // The end is reported only for gestures that changed the time; a plain tap reports
            // nothing.
            if (hasMoved) {
                ((HrznMainActivity) getContext()).timeListener.onTimeDragEnded(displayMinutes, zoneMinutes);
            }

            // From here the horizontal now line keeps the values of the last drag frame until the
            // next move or time change.
            dragReleased = true;
            return true;

        }

        return true;

    }

    /**
     * Draws either the hour ticks (onScreenTime true) or the single now line (false) over a window
     * of windowHours centred on minuteValue. Minutes outside 0 to 1439 are kept unwrapped so x is
     * simply leftX plus minutes past the left edge times minuteScale.
     */
    private void drawTimeScale(Canvas canvas, int minuteValue, int referenceMinutes, Boolean onScreenTime) {

        // With 16 hours the window reaches 480 minutes each way: minuteValue 600 gives left 120,
        // right 1080 and a first tick at 1080.
        int windowMinutes   = windowHours * 60 / 2;
        int leftTickMinutes = minuteValue - windowMinutes;
        int rightTickMinutes = minuteValue + windowMinutes;
        int tickMinutes     = rightTickMinutes - rightTickMinutes % 60;

        float zones         = zoneCount;
        float numGaps       = zones - 1.0F;
        // Total depth of the rows; with the unitSize from computeHorizontalLayout this equals
        // bottomY - topY.
        float rowsHeight    = (narrowSlot * numGaps + wideSlot + gap * numGaps) * unitSize;

        // lengte van de streepjes onder de tijdlijnen
        float tickHeight = clipBottom - bottomY;
        // Tick tails below the rows use the space down to clipBottom, but at most a tenth of the
        // rows' height.
        float maxTickHeight = (bottomY - topY) / 10f;
        if (tickHeight > maxTickHeight) tickHeight = maxTickHeight;

        if (onScreenTime) {

            handPaint.setStrokeWidth(tickStroke);
            handPaint.setColor(nowColor);

            for (; tickMinutes >= leftTickMinutes; tickMinutes -= 60) {
                float tickX = leftX + (tickMinutes - leftTickMinutes) * minuteScale;
                float currentTickBottom;

                if (tickMinutes == 0 || tickMinutes == 360 || tickMinutes == 1080 || tickMinutes == 1440
                        || tickMinutes == 1800 || tickMinutes == -360) {
                    // Midnight, 06:00 and 18:00 of the shown day or a neighbouring day get a
                    // triple stroke and a tail of a third of tickHeight.
                    handPaint.setStrokeWidth(tickStroke * 3.0F);
                    currentTickBottom = topY + rowsHeight + tickHeight / 3.0F;

                } else if (tickMinutes == 720 || tickMinutes == -720 || tickMinutes == 2160) {
                    // Noon of the shown, previous or next day gets five times the stroke and a
                    // tail of two thirds of tickHeight.
                    handPaint.setStrokeWidth(tickStroke * 5.0F);
                    currentTickBottom = topY + rowsHeight + 0.6667F * tickHeight;

                } else {
                    handPaint.setStrokeWidth(tickStroke);
                    // Other hours stop one stroke width short of the rows' bottom, and every tick
                    // starts one stroke below topY, so the round caps stay within the rows.
                    currentTickBottom = topY + rowsHeight - handPaint.getStrokeWidth();
                }

                canvas.drawLine(tickX, topY + handPaint.getStrokeWidth(), tickX, currentTickBottom, handPaint);

            }

        } else {

            boolean reMapped;

            // The reference is taken on the day nearest the shown time, so a time on the other
            // side of midnight lands in the window: shown 23:20 and now 01:40 give 1540.
            if (referenceMinutes - minuteValue > 720) {
                referenceMinutes = referenceMinutes - 1440;
            } else if (minuteValue - referenceMinutes > 720) {
                referenceMinutes = referenceMinutes + 1440;
            }

            // A window that starts before midnight is moved one day later together with the
            // reference, so both are compared on the same shifted scale; the resulting x is
            // unchanged.
            if (leftTickMinutes < 0) {
                leftTickMinutes = leftTickMinutes + 1440;
                rightTickMinutes = rightTickMinutes + 1440;
                reMapped = true;
            } else {
                reMapped = false;
            }

            if (reMapped) {
                referenceMinutes = referenceMinutes + 1440;
            }

            handPaint.setStrokeWidth(nowStroke);
            handPaint.setColor(lineColor);

            float targetX;

            // Inside the window the line sits at its time; outside it is pinned to the nearer edge
            // and takes lineColorOutside, while a time exactly on an edge keeps lineColor.
            if (referenceMinutes > leftTickMinutes && referenceMinutes < rightTickMinutes) {
                targetX = leftX + (referenceMinutes - leftTickMinutes) * minuteScale;

            } else if (referenceMinutes <= leftTickMinutes) {
                // links buiten beeld
                targetX = leftX;
                if (referenceMinutes < leftTickMinutes) {
                    handPaint.setColor(lineColorOutside);
                }

            } else if (referenceMinutes >= rightTickMinutes) {
                // rechts buiten beeld
                targetX = rightX;
                if (referenceMinutes > rightTickMinutes) {
                    handPaint.setColor(lineColorOutside);
                }
            } else {
                targetX = 0.0F;
            }

            // The now line runs from topY past the rows by the full tickHeight.
            canvas.drawLine(targetX, topY, targetX, rowsHeight + topY + tickHeight, handPaint);
        }

    }

    /**
     * Draws 24 hour ticks every 15 degrees from markerAngle (drawTicks true) or one now line at
     * markerAngle (false), each a radial segment across the ring stack.
     */
    private void drawDialTicks(Canvas canvas, float markerAngle, Boolean drawTicks) {

        int ticks;
        float zones         = zoneCount;
        float numGaps       = zones - 1.0F;
        // Depth from the outer edge of the outer ring to the inner edge of the inner ring when
        // exactly one ring is wide.
        float totalDepth    = (narrowSlot * numGaps + wideSlot + gap * numGaps) * radiusStep;
        float markerLength  = dialRadius * 0.06f;
        float x0;
        float x1;
        float y0;
        float y1;

        float markerKick;
        float innerMarkerRadius;

        // innerMarkerRadius is measured inward from dialRadius to the inner edge of the innermost
        // ring: the stack depth minus the half stroke of the outer ring that lies outside
        // dialRadius. The outer ring counts as wide when the selected zone is the first; a single
        // ring is split evenly about dialRadius.
        if (zones == 1.0F) {
            innerMarkerRadius = totalDepth / 2;
            markerKick = 0;
        } else {

            if (selectedIndex == 0) {
                markerKick = wideSlot / 2f * radiusStep;
            } else {
                markerKick = narrowSlot / 2f * radiusStep;
            }

            innerMarkerRadius = totalDepth - markerKick;
        }

        if (drawTicks) {
            ticks = 24;
            handPaint.setStrokeWidth(tickStroke);
            handPaint.setColor(nowColor);
        } else {
            ticks = 1;
            handPaint.setStrokeWidth(nowStroke);
            handPaint.setColor(lineColor);
        }

        for (int i = 0; i < ticks; i++) {

            float ll;
            if (drawTicks) {

                // Ticks 0, 12 and 18 are triple width and reach a third of markerLength past the
                // inner edge; tick 6 is five times as wide and reaches two thirds; the rest stop
                // tickStroke short of the inner edge.
                if (i == 0 || i == 12 || i == 18) {
                    handPaint.setStrokeWidth(tickStroke * 3);
                    ll = markerLength / 3;

                } else if (i == 6) {
                    handPaint.setStrokeWidth(tickStroke * 5);
                    ll = 0.6667F * markerLength;
                } else {
                    handPaint.setStrokeWidth(tickStroke);
                    ll = tickStroke * -1.0F;
                }
            } else {
                ll = markerLength;
            }

            float markerStart = ll + innerMarkerRadius;

            // 15 degrees is one hour at 0.25 degrees per minute; the tick at i = 6, 90 degrees on,
            // is kept as nowAngle for the now line.
            float a = markerAngle + i * 15.0F;
            if (i == 6) nowAngle = a;

            double rad = Math.toRadians(a);
            double cosA = Math.cos(rad);
            double sinA = Math.sin(rad);

            double drawRadius;

            // Ticks start at the outer ring's centre line; the now line starts at that ring's
            // outer edge, pulled in by half its round cap.
            if (drawTicks) {
                drawRadius = dialRadius;
            } else {
                drawRadius = dialRadius + markerKick - nowStroke * 0.5f;
            }

            Double outerX = drawRadius * cosA;
            Double outerY = drawRadius * sinA;
            // The inner end lies markerStart inside dialRadius: with dialRadius 200,
            // innerMarkerRadius 100 and markerLength 12, tick 0 ends 200 - 104 = 96 px from the
            // centre.
            Double innerX = (dialRadius - markerStart) * cosA;
            Double innerY = (dialRadius - markerStart) * sinA;

            x0 = centerX + outerX.floatValue();
            y0 = centerY + outerY.floatValue();
            x1 = centerX + innerX.floatValue();
            y1 = centerY + innerY.floatValue();

            canvas.drawLine(x0, y0, x1, y1, handPaint);

        }

    }

    /**
     * Fits the dial to the shorter side of the chart area and derives radiusStep so the whole ring
     * stack fills ringWidth.
     */
    private void computeDialLayout() {

        float ww = clipRight - clipLeft;
        float hh = clipBottom - clipTop;
        centerX = clipLeft + ww / 2f;
        centerY = clipTop + hh / 2f;

        // de kleinste zijde bepaalt de omvang
        if (ww > hh) {
            dialSize = hh;
        } else {
            dialSize = ww;
        }

        // Example with a 1000 by 800 area and three zones: dialSize 800, diameter 720, radius 360,
        // ringWidth 126, and radiusStep 126 / (8 + 6 + 6) = 6.3.
        dialDiameter = dialSize * dialSizePct[zoneCount - 1] / 100f;
        dialRadius = dialDiameter / 2f;
        ringWidth = dialRadius * ringDepthPct[zoneCount - 1] / 100f;

        float numGaps = zoneCount - 1.0F;
        radiusStep = ringWidth / (narrowSlot * numGaps + gap * numGaps + wideSlot);
    }

    /**
     * Example with a 1000 by 600 area and three zones: arcLength 970, leftX 15, height 931.2
     * capped to 600, clockSize 420, topY 90, unitSize 420 / 20 = 21, and minuteScale 970 / 960,
     * about 1.01 px per minute.
     */
    private void computeHorizontalLayout() {

        float ww = clipRight - clipLeft;
        float hh = clipBottom - clipTop;

        arcLength = timelineWidthPct * ww / 100f;
        leftX = clipLeft + (ww - arcLength) / 2f;
        rightX = leftX + arcLength;
        midX = (leftX + rightX) / 2f;

        float arcHeight = maxHeightPct * arcLength / 100f;

        if (arcHeight > hh) {
            arcHeight = hh;
        }

        clockSize = arcHeight * timelineHeightPct[zoneCount - 1] / 100f;
        topY = clipTop + (hh - clockSize) / 2f;
        bottomY = topY + clockSize;

        float numGaps = zoneCount - 1.0F;
        unitSize = clockSize / (narrowSlot * numGaps + gap * numGaps + wideSlot);
        minuteScale = arcLength / (windowHours * 60);

    }

    /**
     * Landscape panels centre the list vertically; portrait panels centre it horizontally. Both
     * add the padding from measureLabels.
     */
    private void computeLabelPositions() {
        float ww = layoutRight - layoutLeft;
        float hh = layoutBottom - layoutTop;

        if (isLandscape) {
            labelX = layoutLeft + padHoriz;
            labelY = layoutTop + (hh - rowHeight) / 2f + padVert;
        } else {
            labelX = layoutLeft + (ww - rowWidth) / 2f + padHoriz;
            labelY = layoutTop + padVert;
        }
    }

    /**
     * Lays the band segments over the visible window of the selected zone's clock. Segments are
     * repeated for yesterday, today and tomorrow so the window can cross midnight in either
     * direction.
     */
    private void buildBarSegments(int minuteValue) {
        int windowMinutes = windowHours * 60 / 2;

        int totalSegments = segmentCount * 3;
        int[] extendedMin = new int[totalSegments];
        int[] extendedLevel = new int[totalSegments];

        int simMinutes = shiftMinutes(minuteValue, selectedIndex);
        int minMinutes = simMinutes - windowMinutes;
        int maxMinutes = simMinutes + windowMinutes;

        // de segmenten van gisteren, vandaag en morgen achter elkaar
        for (int i = 0; i < totalSegments; i++) {
            if (i < segmentCount) {
                extendedMin[i] = segmentStarts[i] - 1440;
                extendedLevel[i] = segmentLevels[i];
            } else if (i < segmentCount * 2) {
                extendedMin[i] = segmentStarts[i - segmentCount];
                extendedLevel[i] = segmentLevels[i - segmentCount];
            } else {
                extendedMin[i] = segmentStarts[i - segmentCount * 2] + 1440;
                extendedLevel[i] = segmentLevels[i - segmentCount * 2];
            }
        }

        barCount = 0;

        // het laatste segment dat voor de linkerrand begint
        int startIndex = totalSegments - 1;
        // Search backwards for the last segment starting at or before the left edge; it becomes
        // the first piece, starting at leftX. With one zone there are no segments, and barCount
        // stays 0.
        while (true) {
            if (startIndex <= -1) {
                startIndex = -1;
                break;
            }
            if (extendedMin[startIndex] > minMinutes) {
                startIndex--;
                continue;
            }
            barColors[barCount] = extendedLevel[startIndex];
            barStarts[barCount] = leftX;
            barCount++;
            break;
        }

        // The next segmentCount - 1 segments follow, one day's worth in all, which covers the
        // whole window; starts past the right edge clamp to rightX and are skipped when drawn.
        for (int i = startIndex + 1; i < segmentCount + startIndex; i++) {
            barColors[barCount] = extendedLevel[i];
            barStarts[barCount] = minutesToX(extendedMin[i], minMinutes, maxMinutes);
            barCount++;
        }

    }

    /**
     * For each zone, turns its local boundaries into six pieces across the visible window of that
     * zone's own clock, so rows in different zones line up by absolute time.
     */
    private void buildRowSegments(int minuteValue) {
        int windowMinutes = windowHours * 60 / 2;

        int[] xStarts = new int[19];
        int[] xLevels = new int[19];
        boolean[] xFlags = new boolean[19];

        for (int z = 0; z < zoneCount; z++) {
            int currentMinute = shiftMinutes(minuteValue, z);

            int minMinutes = currentMinute - windowMinutes;
            int maxMinutes = currentMinute + windowMinutes;

            // grenzen van eergisteren (alleen het begin van de nacht), gisteren, vandaag en morgen
            for (int k = 0; k < 19; k++) {
                int kind;
                int dayShift;

                // k = 0 holds nightStartB for the day before yesterday and k = 1 to 18 hold six
                // boundaries per day for yesterday, today and tomorrow. With day 420 to 720 and
                // 780 to 1080, night at 1380 and night end 360, the sequence ascends: -1080,
                // -1020, ..., -60, 360, 420, 720, 780, 1080, 1380, 1800.
                if (k < 1) {
                    kind = 5;
                    dayShift = -2880;
                } else if (k < 7) {
                    kind = k - 1;
                    dayShift = -1440;
                } else if (k < 13) {
                    kind = k - 7;
                    dayShift = 0;
                } else {
                    kind = k - 13;
                    dayShift = 1440;
                }

                switch (kind) {
                    case 0:
                        xStarts[k] = dayStartA[z] + dayShift;
                        xLevels[k] = mapLevel(0);
                        xFlags[k] = false;
                        break;
                    case 1:
                        xStarts[k] = dayEndA[z] + dayShift;
                        xLevels[k] = mapLevel(1);
                        xFlags[k] = true;
                        break;
                    case 2:
                        xStarts[k] = dayStartB[z] + dayShift;
                        xLevels[k] = mapLevel(2);
                        xFlags[k] = false;
                        break;
                    case 3:
                        xStarts[k] = dayEndB[z] + dayShift;
                        xLevels[k] = mapLevel(3);
                        xFlags[k] = false;
                        break;
                    case 4:
                        xStarts[k] = nightStartA[z] + dayShift;
                        xLevels[k] = mapLevel(4);
                        xFlags[k] = false;
                        break;
                    case 5:
                        // The night end falls on the following day, so it sits between nightStartA
                        // and the next dayStartA.
                        xStarts[k] = nightStartB[z] + dayShift + 1440;
                        xLevels[k] = mapLevel(5);
                        xFlags[k] = false;
                        break;
                    default:
                        break;
                }
            }

            // de laatste grens die voor de linkerrand ligt
            int i = 18;
            // The last boundary at or before the left edge sets piece 0. In the example with local
            // time 600, the window is 120 to 1080: -60 starts the night at leftX, then 360, 420,
            // 720, 780 and 1080 give the next five pieces, with 1080 clamped to rightX.
            while (true) {
                if (i <= -1) {
                    i = -1;
                    break;
                }
                if (xStarts[i] <= minMinutes) {
                    rowColor0[z] = xLevels[i];
                    rowStart0[z] = leftX;
                    rowFlag0[z] = xFlags[i];
                    break;
                }
                i--;
            }

            int first = i + 1;
            for (int k = first; k < i + 6; k++) {
                switch (k - first) {
                    case 0:
                        rowColor1[z] = xLevels[k];
                        rowStart1[z] = minutesToX(xStarts[k], minMinutes, maxMinutes);
                        rowFlag1[z] = xFlags[k];
                        break;
                    case 1:
                        rowColor2[z] = xLevels[k];
                        rowStart2[z] = minutesToX(xStarts[k], minMinutes, maxMinutes);
                        rowFlag2[z] = xFlags[k];
                        break;
                    case 2:
                        rowColor3[z] = xLevels[k];
                        rowStart3[z] = minutesToX(xStarts[k], minMinutes, maxMinutes);
                        rowFlag3[z] = xFlags[k];
                        break;
                    case 3:
                        rowColor4[z] = xLevels[k];
                        rowStart4[z] = minutesToX(xStarts[k], minMinutes, maxMinutes);
                        rowFlag4[z] = xFlags[k];
                        break;
                    case 4:
                        rowColor5[z] = xLevels[k];
                        rowStart5[z] = minutesToX(xStarts[k], minMinutes, maxMinutes);
                        rowFlag5[z] = xFlags[k];
                        break;
                    default:
                        break;

                }
            }
        }
    }

    /**
     * Takes the clock time from the zone source and, unless the activity has pinned the shown
     * time, moves the display back to it. dragReleased is cleared so the horizontal now line
     * follows again.
     */
    public void reloadZones(boolean forceRedraw) {

        zoneMinutes = zoneSource.currentMinutes;
        dragReleased = false;

        if (!((HrznMainActivity) getContext()).timePinned) {
            displayMinutes = zoneMinutes;
            refreshLabels();
        }

        if (hasDrawn || forceRedraw) {
            invalidate();
        }
    }

    /**
     * Rebuilds all per-zone data from ZoneStore. Names are measured before measureLabels sizes the
     * panel, and the boundaries must be in place before computeSegments. dataLoaded is false
     * throughout, so a draw in between shows only the background.
     */
    public void reloadData() {
        Rect bounds = new Rect();

        textPaint.setColor(zoneColor(0, 1));
        textPaint.setTextAlign(Paint.Align.LEFT);

        dataLoaded = false;
        zoneCount = 0;
        maxNameWidth = 0;

        if (ZoneStore.zones.size() > 0) {
            for (int index = 0; index < ZoneStore.zones.size(); index++) {

                zoneIsPrimary[index] = ZoneStore.zones.get(index).home;
                if (zoneIsPrimary[index]) {
                    // When several zones are marked home the last one wins; with none,
                    // selectedIndex keeps its previous value.
                    selectedIndex = index;
                }

                if (!ZoneStore.zones.get(index).showDashA && !ZoneStore.zones.get(index).showDashB) {
                    zoneHidden[index] = true;
                } else {
                    zoneHidden[index] = false;
                }

                zoneOffsets[index] = ZoneStore.zones.get(index).offsetMinutes;
                dayStartA[index] = ZoneStore.zones.get(index).dayStartA;
                dayEndA[index] = ZoneStore.zones.get(index).dayEndA;
                dayStartB[index] = ZoneStore.zones.get(index).dayStartB;
                dayEndB[index] = ZoneStore.zones.get(index).dayEndB;
                nightStartA[index] = ZoneStore.zones.get(index).nightStartA;
                nightStartB[index] = ZoneStore.zones.get(index).nightStartB;

                if (zoneNames[index] == null) {
                    zoneNames[index] = new StringBuilder(200);
                } else {
                    zoneNames[index].setLength(0);
                }
                zoneNames[index].append(ZoneStore.zones.get(index).name);

                // de breedste naam bepaalt de breedte van de lijst
                textPaint.getTextBounds(zoneNames[index].toString(), 0, zoneNames[index].toString().length(), bounds);
                float defWidth = bounds.width();

                if (defWidth > maxNameWidth) {
                    maxNameWidth = defWidth;
                }

                zoneCount++;

            }
        }

        measureLabels();
        computeSegments();

        dataLoaded = true;
        reloadZones(true);
        refreshLabels();
    }

    /**
     * markerOnly returns the display to the clock time; otherwise the shown time comes from the
     * given Calendar. Either way the labels are rebuilt and the now line follows again.
     */
    public void setCurrentTime(Calendar now, boolean markerOnly) {

        if (markerOnly) {
            displayMinutes = zoneMinutes;
        } else {
            displayMinutes = TimeFormat.minutesOfDay(now);
        }
        dragReleased = false;
        refreshLabels();

        if (hasDrawn || dataLoaded) {
            invalidate();
        }

    }

    /**
     * The icon is shrunk to the space between the chart's top and the timelines, at least 0.5 px;
     * scaling allocates a new bitmap on each frame where it is needed.
     */
    private void drawBottomIcon(Canvas canvas) {

        float space = topY - clipTop;
        if (space < 0.5f) space = 0.5f;

        Bitmap icon;
        if (clockIcon.getHeight() > space) {
            icon = scaleBitmap(clockIcon, space);
        } else {
            icon = clockIcon;
        }

        float h = icon.getHeight();
        float w = icon.getWidth();
        float left = midX - w / 2f;
        float top  = topY - h;

        canvas.drawBitmap(icon, left, top, null);
    }

    /**
     * tickTop is the outer edge of the outer ring, half its stroke beyond dialRadius; the icon is
     * shrunk to fit between that edge and the chart top.
     */
    private void drawSideIcon(Canvas canvas) {

        float space;
        Bitmap icon;

        float shift;
        float tickTop = centerY - dialRadius;

        if (selectedIndex == 0) {
            shift = wideSlot * radiusStep / 2;
        } else {
            shift = narrowSlot * radiusStep / 2;
        }

        tickTop = tickTop - shift;

        // wijzertje boven de buitenste cirkel
        space = tickTop - clipTop;
        if (clockIcon.getHeight() > space) {
            icon = scaleBitmap(clockIcon, space);
        } else {
            icon = clockIcon;
        }

        float h = icon.getHeight();
        float w = icon.getWidth();
        float left = centerX - w / 2f;
        float top  = tickTop - h;

        canvas.drawBitmap(icon, left, top, null);
    }

    /**
     * Clamps to the visible window, so boundaries outside it give pieces of zero length at an
     * edge.
     */
    private float minutesToX(int minutes, int startTime, int stopTime) {

        if (minutes >= stopTime) {
            return rightX;
        }

        if (minutes <= startTime) {
            return leftX;
        }

        return leftX + (minutes - startTime) * minuteScale;
    }

    private RectF makeRing(float radius) {
        rectLeft = centerX - radius;
        rectTop = centerY - radius;
        rectRight = centerX + radius;
        rectBottom = centerY + radius;

        return new RectF(rectLeft, rectTop, rectRight, rectBottom);
    }

    /**
     * Maps a zone index to its colour slot as onDraw does: the selected zone uses 7 and later
     * zones move down by one. With selectedIndex 1, zone 0 uses slot 0 and zone 2 uses slot 1.
     */
    private int zoneColor(int zoneIndex, int level) {
        int index = zoneIndex;
        if (index == selectedIndex) {
            index = 7;
        } else if (index > selectedIndex) {
            index--;
        }
        if (level == 2) {
            return colorsMajor[index];
        }
        if (level == 1) {
            return colorsMinor[index];
        }
        return colorsBase[index];
    }

    /**
     * Draws one of the six row pieces in its level colour and, for day pieces, a thinner dash
     * inside it. The pieces never overlap because every start is clamped to the window and only
     * forward spans are drawn.
     */
    private void drawRowBar(Canvas canvas, int zoneIndex, int part, int colorIndex) {
        float from = 0.0F;
        float to;
        switch (part) {
            case 1:
                linePaint.setColor(selectColor(colorIndex, rowColor0[zoneIndex], rowFlag0[zoneIndex]));
                from = rowStart0[zoneIndex];
                to = rowStart1[zoneIndex];
                if (to > from) {
                    canvas.drawLine(from, baselineY, to, baselineY, linePaint);
                }
                break;
            case 2:
                linePaint.setColor(selectColor(colorIndex, rowColor1[zoneIndex], rowFlag1[zoneIndex]));
                from = rowStart1[zoneIndex];
                to = rowStart2[zoneIndex];
                if (to > from) {
                    canvas.drawLine(from, baselineY, to, baselineY, linePaint);
                }
                break;
            case 3:
                linePaint.setColor(selectColor(colorIndex, rowColor2[zoneIndex], rowFlag2[zoneIndex]));
                from = rowStart2[zoneIndex];
                to = rowStart3[zoneIndex];
                if (to > from) {
                    canvas.drawLine(from, baselineY, to, baselineY, linePaint);
                }
                break;
            case 4:
                linePaint.setColor(selectColor(colorIndex, rowColor3[zoneIndex], rowFlag3[zoneIndex]));
                from = rowStart3[zoneIndex];
                to = rowStart4[zoneIndex];
                if (to > from) {
                    canvas.drawLine(from, baselineY, to, baselineY, linePaint);
                }
                break;
            case 5:
                linePaint.setColor(selectColor(colorIndex, rowColor4[zoneIndex], rowFlag4[zoneIndex]));
                from = rowStart4[zoneIndex];
                to = rowStart5[zoneIndex];
                if (to > from) {
                    canvas.drawLine(from, baselineY, to, baselineY, linePaint);
                }
                break;
            case 6:
                linePaint.setColor(selectColor(colorIndex, rowColor5[zoneIndex], rowFlag5[zoneIndex]));
                from = rowStart5[zoneIndex];
                to = rightX;
                if (to > from) {
                    canvas.drawLine(from, baselineY, to, baselineY, linePaint);
                }
                break;
            default:
                to = 0.0F;
                break;
        }

        // stippellijn in de daggedeeltes
        if ((linePaint.getColor() == colorsMajor[colorIndex] || linePaint.getColor() == colorsMajor[7]) && !zoneHidden[zoneIndex]) {
            // A piece counts as daytime when its colour equals a major colour. The dash uses the
            // selected zone's base colour when the band is shown, otherwise the zone's own base
            // colour. The full stroke is restored for the next piece.
            if (to > from && showBars) {
                float dashStroke = currentStroke * dashWidthPct / 100f;
                linePaint.setStrokeWidth(dashStroke);
                if (highlightSelected) {
                    linePaint.setColor(colorsBase[7]);
                } else {
                    linePaint.setColor(colorsBase[colorIndex]);
                }
                canvas.drawLine(from + strokeInset, baselineY, to - strokeInset, baselineY, linePaint);
            }
            linePaint.setStrokeWidth(currentStroke);
        }
    }

    /**
     * level picks the colour slot and hasTime the alternate colour for level 0, as in selectColor.
     */
    private void drawArcSegment(Canvas canvas, RectF rect, float startAngle, float endAngle, int colorIndex, int level, boolean hasTime) {

        ringPaint.setColor(selectColor(colorIndex, level, hasTime));

        if (endAngle > startAngle) {
            canvas.drawArc(rect, startAngle, endAngle - startAngle, false, ringPaint);
        } else {
            // A span crossing 0 degrees is drawn in two parts: from startAngle to 360 and from 0
            // to endAngle. For 300 to 30 that is 60 then 30 degrees.
            canvas.drawArc(rect, startAngle, 360f - startAngle, false, ringPaint);
            canvas.drawArc(rect, 0, endAngle, false, ringPaint);
        }

    }

    /**
     * Turns an angle by a quarter degree per minute of clock time past noon and wraps once: 270
     * with zoneMinutes 780 gives 285.
     */
    private float rotateAngle(float angleDeg, int zoneMinutes) {
        float delta = angleDeg + (zoneMinutes - 720) * 0.25f;
        if (delta < 0) {
            delta = delta + 360;
        } else if (delta > 360) {
            delta = delta - 360;
        }
        return delta;
    }

    private float toAngle(int minutes) {
        // 1440 minuten beslaan 360 graden; middernacht ligt bovenaan
        float deltaDeg = minutes * 0.25f - 90f;

        // An argument of 0 maps to 270 degrees, the top in canvas angles. computeAngles passes a
        // boundary minus the current time, so now sits at the top and later times run clockwise:
        // -120 minutes gives 240 degrees.
        if (deltaDeg < 0) {
            return deltaDeg + 360f;
        }
        return deltaDeg > 360 ? deltaDeg - 360f : deltaDeg;
    }

    /**
     * The band is one stroke as tall as the timelines, centred on them, so it spans all rows
     * behind the row lines drawn later.
     */
    private void drawHorizontalBands(Canvas canvas) {
        float bandHeight = bottomY - topY;
        bandPaint.setStrokeWidth(bandHeight);
        bandPaint.setShader(null);

        float centerLine = topY + bandHeight / 2f;

        for (int i = 0; i < barCount; i++) {

            bandPaint.setColor(bandColor(barColors[i]));

            float x0 = barStarts[i];
            float x1;
            if (i < barCount - 1) {
                x1 = barStarts[i + 1];
            } else {
                x1 = rightX;
            }

            if (x1 > x0 && bandPaint.getColor() != Color.WHITE) {
                canvas.drawLine(x0, centerLine, x1, centerLine, bandPaint);
            }

        }
    }

    private void drawRingBands(Canvas canvas) {
        float remaining;
        RectF rect;

        // The band's stroke spans from the outer ring's centre line to the inner ring's centre
        // line, given a single wide ring. Example with radiusStep 8 and three zones, home in the
        // middle: (6 + 4 + 6) * 8 = 128 px, centred 64 px inside dialRadius.
        if (!zoneIsPrimary[0] && !zoneIsPrimary[zoneCount - 1]) {

            remaining = (wideSlot + narrowSlot * (zoneCount - 2) + gap * (zoneCount - 1)) * radiusStep;

        } else {

            remaining = (narrowSlot / 2f + wideSlot / 2f + narrowSlot * (zoneCount - 2) + gap * (zoneCount - 1)) * radiusStep;
        }

        rect = makeRing(dialRadius - remaining / 2f);

        bandPaint.setStrokeWidth(remaining);
        bandPaint.setShader(null);

        for (int i = 0; i < segmentCount; i++) {
            bandPaint.setColor(bandColor(segmentLevels[i]));

            if (bandPaint.getColor() != Color.WHITE) {
                if (arcEnds[i] > arcStarts[i]) {
                    canvas.drawArc(rect, arcStarts[i], arcEnds[i] - arcStarts[i], false, bandPaint);
                } else {
                    canvas.drawArc(rect, arcStarts[i], 360f - arcStarts[i], false, bandPaint);
                    canvas.drawArc(rect, 0, arcEnds[i], false, bandPaint);
                }
            }

        }

    }

    private int bandColor(int level) { // slaapritme; wit betekent geen band
        switch (level) {
            case 4: return colorLevel4;
            case 3: return colorLevel3;
            case 2: return colorLevel2;
            case 1: return colorLevel1;
        }
        return Color.WHITE;
    }

    /**
     * Rebuilds each zone's local time and text from displayMinutes. Example: 1380 with offset +120
     * gives 1500, which wraps to 60 (01:00) and sets the next-day flag, so the row shows the
     * tomorrow icon.
     */
    private void refreshLabels() {
        String am = ((HrznMainActivity) getContext()).getResources().getString(R.string.voormiddag);
        String pm = ((HrznMainActivity) getContext()).getResources().getString(R.string.namiddag);

        for (int i = 0; i < zoneCount; i++) {
            int local = displayMinutes + zoneOffsets[i];

            if (local < 0) {
                local = local + 1440;
                prevDayFlags[i] = true;
                nextDayFlags[i] = false;

            } else if (local > 1439) {
                local = local - 1440;
                nextDayFlags[i] = true;
                prevDayFlags[i] = false;

            } else {
                prevDayFlags[i] = false;
                nextDayFlags[i] = false;
            }

            localMinutes[i] = local;
            if (zoneTimes[i] == null) {
                zoneTimes[i] = new StringBuilder(20);
            } else {
                zoneTimes[i].setLength(0);
            }
            zoneTimes[i].append(TimeFormat.formatTime(TimeFormat.fromMinutes(localMinutes[i]), use24Hour, am, pm));
        }
    }

    /**
     * Adds the zone offset and wraps once: 1380 with +120 gives 60. One wrap suffices while the
     * sum stays within a day on either side.
     */
    private int shiftMinutes(int base, int zoneIndex) {
        int shifted = base + zoneOffsets[zoneIndex];
        if (shifted > 1439) {
            shifted = shifted - 1440;
        } else if (shifted < 0) {
            shifted = shifted + 1440;
        }
        return shifted;
    }

    /**
     * Converts the finger's movement since the anchor into signed quarter-hour steps.
     */
    private int dragSteps() {
        int steps;
        if (analogMode) {
            // draaihoek rond het middelpunt; 3,75 graden is 15 minuten
            float startDx = touchDownX - centerX;
            double startRad = Math.atan2(touchDownY - centerY, startDx);
            float currentDx = touchX - centerX;
            // Screen angles grow clockwise because y points down, so a clockwise drag gives a
            // negative count and moves the shown time back; since toAngle receives boundary minus
            // shown time, the rings then turn clockwise with the finger. 3.75 degrees is 15
            // minutes at 0.25 degrees per minute.
            steps = (int) Math.round(Math.toDegrees(startRad - Math.atan2(touchY - centerY, currentDx)) / 3.75);
        } else {
            // Dragging right moves back in time. At 1.01 px per minute a 40 px move is about 39.6
            // minutes, 2.64 quarters, so it rounds to 3 and gives -3.
            steps = Math.round((touchX - touchDownX) / minuteScale / 15.0F) * -1;
        }

        return steps;
    }

    private Boolean isInsideTouch(MotionEvent event) {

        Boolean onScreen = Boolean.FALSE;

        if (analogMode) {

            float dx = (centerX - event.getX());
            float dy = (centerY - event.getY());
            double distance = Math.sqrt(dx * dx + dy * dy);

            // The touch band runs from the outer ring's centre line inward by ringWidth, the full
            // stack depth.
            if (distance <= dialRadius && distance >= dialRadius - ringWidth) {
                onScreen = Boolean.TRUE;
            }

        } else if (event.getX() >= leftX && event.getX() <= rightX && event.getY() >= topY && event.getY() <= bottomY) {
            onScreen = Boolean.TRUE;
        }

        return onScreen;
    }

    /**
     * Reads every setting once, at construction; a changed setting needs a new view. Colours for
     * all eight slots are filled whatever the zone count.
     */
    private void loadSettings() {

        activity = (HrznMainActivity) getContext();

        analogMode               = ((HrznMainActivity) getContext()).settingAnalog;
        bottomLayout             = ((HrznMainActivity) getContext()).settingListBottom;
        rightLayout              = ((HrznMainActivity) getContext()).settingListRight;
        use24Hour                = ((HrznMainActivity) getContext()).setting24Hour;
        textScalePercent         = ((HrznMainActivity) getContext()).settingTextScale;
        highlightSelected        = ((HrznMainActivity) getContext()).settingShowRhythm;
        comfortLevel             = ((HrznMainActivity) getContext()).settingRhythmLevel;
        showBars                 = ((HrznMainActivity) getContext()).settingShowDashes;
        profile                  = ((HrznMainActivity) getContext()).settingProfile;
        seasonOffset             = ((HrznMainActivity) getContext()).settingSeason;
        paletteA                 = ((HrznMainActivity) getContext()).settingBandColorA;
        paletteB                 = ((HrznMainActivity) getContext()).settingBandColorB;
        levelsNow                = SegmentPalette.labelColorIndices(profile);
        levelsBase               = SegmentPalette.labelColorIndices(0);

        for (int row = 0; row < 8; row++) {
            int[] colors = SegmentPalette.zoneColors(row, profile, seasonOffset);
            colorTriple = colors;
            colorsMinor[row] = colors[0];
            colorsBase[row]  = colors[1];
            colorsMajor[row] = colors[2];
            // Label colours: profiles below 6 use the profile's own palette indices, profile 23
            // those of profile 0, and all others one fixed palette colour.
            if (profile < 6) {
                labelColors[row] = SegmentPalette.color(levelsNow[row], 9);
            } else if (profile == 23) {
                labelColors[row] = SegmentPalette.color(levelsBase[row], 9);
            } else {
                labelColors[row] = SegmentPalette.color(17, 9);
            }
            if (profile == 23) {
                colorTriple = SegmentPalette.zoneColors(row, 0, seasonOffset);
                alternateColors[row] = colorTriple[1];
            } else {
                alternateColors[row] = colorsBase[row];
            }
        }

        nowColor             = SegmentPalette.color(17, 5);
        lineColor            = activity.getResources().getColor(R.color.horzono_nu_lijn);
        lineColorOutside     = activity.getResources().getColor(R.color.horzono_nu_lijn_buiten_beeld);

        // Bandenkleuren
        colorTable = SegmentPalette.bandColors(paletteA, paletteB);
        colorLevel4 = colorTable[3];
        colorLevel3 = colorTable[2];
        colorLevel2 = colorTable[1];
        colorLevel1 = colorTable[0];

        edgeInset            = dashInsetMinutes * 0.25f;

        // Paints

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textSizeInput         = getResources().getDimensionPixelSize(R.dimen.textsize_invoer);
        // Rounded half up: a 40 px base with 25 percent scaling gives 50.5, stored as 50.
        textSize              = (int) ((textSizeInput * (textScalePercent + 100f) / 100f) + 0.5f);
        textPaint.setTextSize(textSize);

        Rect doek = new Rect();
        // Line metrics come from the bounds of one capital letter, so lineHeight is the letter
        // height without descenders.
        textPaint.getTextBounds("O", 0, 1, doek);
        lineHeight = doek.height();
        lineGap = lineHeight * lineGapFactor;
        iconGap = lineHeight * iconGapFactor;

        handPaint.setColor(Color.WHITE);
        handPaint.setAntiAlias(true);
        handPaint.setStyle(Paint.Style.STROKE);
        handPaint.setStrokeJoin(Paint.Join.ROUND);
        handPaint.setStrokeCap(Paint.Cap.ROUND);

        bandPaint.setAntiAlias(true);
        bandPaint.setColor(Color.WHITE);
        bandPaint.setStyle(Paint.Style.STROKE);

        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.YELLOW);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(textSize / 5);

        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.YELLOW);
        linePaint.setStyle(Paint.Style.STROKE);

        // Icons are sized from the unscaled text size plus a fifth of lineGap; the clock icon is
        // one and a half times that.
        float tekstiebandie = textSizeInput + lineGap * 0.2f;

        Bitmap bronnen;
        bronnen = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_action_thuis);
        homeIcon = scaleBitmap(bronnen, tekstiebandie);

        bronnen = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_action_kalender_gisteren);
        yesterdayIcon = scaleBitmap(bronnen, tekstiebandie);

        bronnen = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_action_kalender_morgen);
        tomorrowIcon = scaleBitmap(bronnen, tekstiebandie);

        bronnen = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_action_wijzer);
        clockIcon = scaleBitmap(bronnen, tekstiebandie * 1.5f);

        zoneSource = (TimezoneSource) ((HrznMainActivity) getContext()).getSupportFragmentManager().findFragmentByTag("tijdzones");

        totalRingUnits = narrowSlot * 7.0f + gap * 7.0f + wideSlot;

        // selectedIndex is still 0 here, so the first stored zone supplies the starting clock
        // time; reloadZones later takes it from the zone source.
        if (ZoneStore.zones.size() > 0) {
            zoneMinutes = ZoneStore.zones.get(selectedIndex).currentMinutes;
        }
        displayMinutes = zoneMinutes;

        hasDrawn = false;

    }

    /**
     * Scales to height targetH, keeping the aspect ratio: 48 by 32 scaled to 24 gives 36 by 24.
     * Each call creates a new bitmap.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float targetH) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float ratio = (float) w / h;
        float targetW = ratio * targetH;
        float scaleX = targetW / w;
        float scaleY = targetH / h;

        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);

        // filter false means the scaled pixels are sampled without smoothing.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);

    }

    /**
     * Colour slot 2 is the major colour and 1 the minor; any other slot gives the base colour, or
     * the alternate colour when shaded.
     */
    private int selectColor(int zoneIndex, int colorSlot, boolean shaded) {
        if (colorSlot == 2) return colorsMajor[zoneIndex];
        if (colorSlot == 1) return colorsMinor[zoneIndex];
        if (shaded) return alternateColors[zoneIndex];
        return colorsBase[zoneIndex];
    }

    private void updateLayoutMetrics() {
        width = getWidth();
        height = getHeight();

        // A view wider than tall counts as landscape: the panel then goes to the right or left
        // side, otherwise to the bottom or top, and the chart takes the rest.
        isLandscape = width > height;

        if (isLandscape) {
            if (rightLayout) {
                // Rechts
                layoutLeft = width - rowWidth;
                layoutRight = width;
                layoutTop = 0;
                layoutBottom = height;

                clipLeft = 0;
                clipRight = width - rowWidth;
                clipTop = 0;
                clipBottom = height;
            } else {
                // Links
                layoutLeft = 0;
                layoutRight = rowWidth;
                layoutTop = 0;
                layoutBottom = height;

                clipLeft = rowWidth;
                clipRight = width;
                clipTop = 0;
                clipBottom = height;
            }
        } else {
            if (bottomLayout) {
                // Onderkant
                layoutLeft = 0;
                layoutRight = width;
                layoutTop = height - rowHeight;
                layoutBottom = height;

                clipLeft = 0;
                clipRight = width;
                clipTop = 0;
                clipBottom = height - rowHeight;
            } else {
                // Bovenkant
                layoutLeft = 0;
                layoutRight = width;
                layoutTop = 0;
                layoutBottom = rowHeight;

                clipLeft = 0;
                clipRight = width;
                clipTop = rowHeight;
                clipBottom = height;
            }
        }
    }

    /**
     * Draws one list row: an optional home icon, the name, the right-aligned time and an optional
     * calendar icon for another day.
     */
    private void drawZoneRow(Canvas canvas, int zoneIndex, int colorIndex, float x, float y) {

        Rect doek = new Rect();

        // icoon voor de thuistijdzone
        if (zoneIsPrimary[zoneIndex]) {
            canvas.drawBitmap(homeIcon, x, y - (lineGap * (float) 0.1), null);
        }
        // x moves past the icon width on every row, so names line up whether or not a row shows
        // the home icon.
        x = x + homeIcon.getWidth() + iconGap;

        // naam van de tijdzone
        textPaint.setColor(labelColors[colorIndex]);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(zoneNames[zoneIndex].toString(), 0, zoneNames[zoneIndex].toString().length(), doek);

        // Subtracting the name's negative top puts the text's top at y; the time uses the same
        // baseline so both sit on one line.
        canvas.drawText(zoneNames[zoneIndex].toString(), x, y - doek.top, textPaint);

        // The time's right edge is fixed for every row: the widest name, a gap and the widest time
        // text.
        float x2 = x + maxNameWidth + iconGap + timeWidth;

        // tijd in de tijdzone, rechts uitgelijnd
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(zoneTimes[zoneIndex].toString(), x2, y - doek.top, textPaint);

        x2 = x2 + iconGap;

        // kalenderblaadjes voor morgen of gisteren
        if (nextDayFlags[zoneIndex]) {
            canvas.drawBitmap(tomorrowIcon, x2, y - lineGap * (float) 0.2, null);
        } else if (prevDayFlags[zoneIndex]) {
            canvas.drawBitmap(yesterdayIcon, x2, y - lineGap * (float) 0.2, null);
        }
    }

    /**
     * Sizes the label panel from the icons, the widest name and the widest possible time text, and
     * must run after both loadSettings and the name measurement in reloadData.
     */
    private void measureLabels() {

        Rect doek = new Rect();

        textPaint.setColor(zoneColor(0, 1));
        textPaint.setTextAlign(Paint.Align.RIGHT);

        float homeWidth = homeIcon.getWidth();
        float ymal = homeWidth + maxNameWidth;

        StringBuilder tijditde = new StringBuilder(20);

        if (use24Hour) {
            tijditde.append("00:00");
        } else {
            tijditde.append("00:00");
            tijditde.append(" ");
            tijditde.append(((HrznMainActivity) getContext()).getResources().getString(R.string.namiddag));
        }

        textPaint.getTextBounds(tijditde.toString(), 0, tijditde.toString().length(), doek);
        timeWidth = doek.width();
        // Content width: home icon, widest name, time column, calendar icon and three icon gaps;
        // padHoriz, 5 percent of it, goes on each side.
        ymal = ymal + timeWidth + tomorrowIcon.getWidth() + iconGap * 3;
        padHoriz = panelPadHorizPct * ymal / 100;
        rowWidth = ymal + padHoriz * 2;

        // Example with three zones, lineHeight 30 and lineGap 27: 90 + 54 = 144, padVert 14.4,
        // rowHeight 172.8.
        float listHeight = (float) zoneCount * lineHeight + (zoneCount - 1f) * lineGap;
        padVert = panelPadVertPct * listHeight / 100;
        rowHeight = listHeight + padVert * 2;
    }

    /**
     * Level of the piece starting at each boundary kind: day starts give 2 (major), nightStartA
     * gives 1 (minor), and the others give 0 (base).
     */
    private int mapLevel(int kind) {
        int level;
        switch (kind) {
            case 0:
                level = 2;
                break;
            case 1:
                level = 0;
                break;
            case 2:
                level = 2;
                break;
            case 3:
                level = 0;
                break;
            case 4:
                level = 1;
                break;
            default:
                level = 0;
                break;
        }
        return level;
    }

    /**
     * For each zone, angles are measured from that zone's local shown time, so every ring shows
     * its own boundaries relative to now at the top.
     */
    private void computeAngles(int minutes) {

        for (int z = 0; z < zoneCount; z++) {

            int currentMinutes = shiftMinutes(minutes, z);

            // Dagcyclus A
            startAngleA[z] = toAngle(dayStartA[z] - currentMinutes);
            endAngleA[z] = toAngle(dayEndA[z] - currentMinutes);

            // Dagcyclus B
            startAngleB[z] = toAngle(dayStartB[z] - currentMinutes);
            endAngleB[z] = toAngle(dayEndB[z] - currentMinutes);

            // Nachtcyclus
            startAngleC[z] = toAngle(nightStartA[z] - currentMinutes);
            endAngleC[z] = toAngle(nightStartB[z] - currentMinutes);

            // Band angles are computed once, against the selected zone's clock, since the band is
            // shared by all rings.
            if (selectedIndex == z && zoneCount > 1 && highlightSelected) {

                for (int i = 0; i < segmentCount; i++) {
                    arcStarts[i] = toAngle(segmentStarts[i] - currentMinutes);
                    arcEnds[i] = toAngle(segmentEnds[i] - currentMinutes);
                }
            }
        }
    }

    /**
     * Scores each quarter hour of the day by how well it suits all zones, then merges equal scores
     * into segments. Nothing is built for a single zone.
     */
    private void computeSegments() {
        segmentCount = 0;
        if (zoneCount > 1) {
            int[] walLevels = new int[96];

            // per kwartier van de thuistijdzone
            for (int i = 0; i < 96; i++) {

                int inDay = 0;
                int nearDay = 0;
                int inNight = 0;
                int nearNight = 0;
                int other = 0;

                for (int z = 0; z < zoneCount; z++) {

                    // Minutes i * 15 on the base clock plus the zone offset give that zone's local
                    // time, wrapped once into the day.
                    int minutes = i * 15 + zoneOffsets[z];

                    if (minutes < 0) {
                        minutes = minutes + 1440;
                    } else if (minutes > 1439) {
                        minutes = minutes - 1440;
                    }

                    // The first matching test wins: in a day part, in the span between the day
                    // parts or within an hour before or after them, from nightStartB to
                    // nightStartA, within an hour outside that, or anything else.
                    if ((minutes >= dayStartA[z] && minutes < dayEndA[z])
                            || (minutes >= dayStartB[z] && minutes < dayEndB[z])) {
                        inDay++;
                    } else if ((minutes >= dayEndA[z] && minutes <= dayStartB[z])
                            || (minutes < dayStartA[z] && minutes >= dayStartA[z] - 60)
                            || (minutes >= dayEndB[z] && minutes < dayEndB[z] + 60)) {
                        nearDay++;
                    } else if (minutes >= nightStartB[z] && minutes <= nightStartA[z]) {
                        inNight++;
                    } else if ((minutes < nightStartB[z] && minutes >= nightStartB[z] - 60)
                            || (minutes > nightStartA[z] && minutes < nightStartA[z] + 60)) {
                        nearNight++;
                    } else {
                        other++;
                    }
                }

                // Weighted average over the zones. With comfortLevel 2 and three zones, two in a
                // day part and one just outside: (100 + 100 + 50) / 3 = 83.3, which gives level 3.
                float somPct = (inDay * excellentPct[comfortLevel] + nearDay * goodPct[comfortLevel]
                        + inNight * fairPct[comfortLevel] + nearNight * poorPct[comfortLevel]
                        + other * worstPct[comfortLevel]) / zoneCount;

                int level;
                if (somPct >= 90) {
                    level = 4;
                } else if (somPct >= 80) {
                    level = 3;
                } else if (somPct >= 70) {
                    level = 2;
                } else if (somPct >= 60) {
                    level = 1;
                } else {
                    level = 0;
                }

                walLevels[i] = level;

                // A new segment starts at quarter 0 and wherever the level changes, closing the
                // previous one at the same minute.
                if (i == 0) {
                    segmentStarts[segmentCount] = i * 15;
                    segmentLevels[segmentCount] = level;
                    segmentCount++;
                } else if (level != segmentLevels[segmentCount - 1]) {
                    segmentStarts[segmentCount] = i * 15;
                    segmentEnds[segmentCount - 1] = i * 15;
                    segmentLevels[segmentCount] = level;
                    segmentCount++;
                }

                // The last segment ends with the day, after the last quarter hour.
                if (i == 95) {
                    segmentEnds[segmentCount - 1] = (i + 1) * 15;
                }
            }

            // korte dips van hooguit een uur tussen twee gelijke niveaus worden opgevuld
            if (segmentCount > 3) {
                // Runs left to right, so a raised level counts as the left neighbour of the next
                // test. Example: levels 3, 2, 3, 1 with the second lasting 45 minutes turns it
                // into 3; the segments stay separate.
                for (int i = 1; i < segmentCount - 1; i++) {
                    if (segmentStarts[i + 1] - segmentStarts[i] <= 60) {
                        if (segmentLevels[i - 1] == segmentLevels[i + 1] && segmentLevels[i] < segmentLevels[i - 1]) {
                            segmentLevels[i] = segmentLevels[i - 1];
                        }
                    }
                }
            }
        }
    }

}
