/*
 * Draws a horizontal colour bar in one of six modes, split into up to eight coloured segments.
 * setMode stores the mode, fills the segment colours from SegmentPalette and calls invalidate().
 * onDraw then divides the width into X[mode] equal units, computes each segment's right edge into
 * eH and lets kleurBalk fill the segments left to right. Modes 0 and 3 draw the bar only in the
 * lower half of the view and put text labels above it. The paints are set up once by kleur() in
 * the constructor.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.shared.util.colors.SegmentPalette;

public class HrznKleurenbalkView extends View {
    private int pixelSize;
    private Context act;
    public int B, H, tSSS = 15;

    private final Paint kleur = new Paint(Paint.ANTI_ALIAS_FLAG), vul = new Paint(Paint.ANTI_ALIAS_FLAG), teken = new Paint(Paint.ANTI_ALIAS_FLAG);

    // soort balk (0..5): bepaalt de kleuren, het aantal vakken (X) en de teksten
    private int verSoort = 0;

    /**
     * Number of equal width units per mode, indexed by verSoort, so onDraw's unit width is B
     * divided by this value. In mode 0 the segment edges fall on units 12, 17, 25, 26, 34, 44 and
     * 48 of 48; in the other modes each unit is one segment.
     */
    private int [] X = {48,8,3,7,1,4};

    private float [] eH = new float[8];
    private int [] k = new int[8];
    private float h0 = 0f, h1 = 20f, lH = 20f, iklY = 20f, iklX = 900f;

    private void kleur() {
        // The cast requires the view's context to be a HrznMainActivity; any other context throws
        // a ClassCastException while the view is being constructed.
        act = (HrznMainActivity) getContext();

        kleur.setAntiAlias(true);
        kleur.setColor(SegmentPalette.color(17, 5));
        kleur.setTextAlign(Paint.Align.CENTER);
        float scale = getResources().getDisplayMetrics().density;
        // Converts the dp size to pixels, rounding to the nearest pixel: 15 at density 2.0 gives
        // 30.5, which truncates to 30, so the text is 30 px and the stroke is 25 px.
        int SSS = (int)(tSSS * scale + 0.5f);
        pixelSize = SSS;
        kleur.setTextSize(SSS);
        kleur.setStrokeWidth(SSS-5);

        vul.setAntiAlias(true);
        vul.setStyle(Paint.Style.FILL);

        teken.setAntiAlias(true);
        teken.setStyle(Paint.Style.STROKE);
        teken.setColor(SegmentPalette.color(17, 3));
        // A stroke width of 0 draws a hairline, one pixel wide whatever the canvas scale.
        teken.setStrokeWidth(0f);
    }

    /**
     * Segment i runs from the previous edge to eH[i], so the edges must rise and count must not
     * exceed the edges filled in onDraw.
     */
    private void kleurBalk(Canvas canvas, int count) {
        // The first segment starts at the left edge; each later one starts at the previous
        // segment's right edge.
        float vX = 0f;
        for (int i = 0; i < count; i++) {
            vul.setColor(k[i]);
            vierKleurX(canvas, vX, h0, eH[i], h1);
            // Only modes 3 and 5 outline each segment, so the boundaries between segments stay
            // visible.
            if (verSoort == 3 || verSoort == 5) {
                tekenaarX(canvas, vX, h0, eH[i], h1);
            }
            vX = eH[i];
        }
    }

    private void tekenaarX(Canvas canvas, float x0, float y0, float x1, float y1) {
        canvas.drawRect(x0, y0, x1, y1, teken);
    }

    private void vierKleurX(Canvas canvas, float x0, float y0, float x1, float y1) {
        canvas.drawRect(x0, y0, x1, y1, vul);
    }

    /**
     * Slots that a mode does not draw are set to -1 by setMode.
     */
    private void kleurenKlaar(int k0, int k1, int k2, int k3, int k4, int k5, int k6, int k7) {
        k[0] = k0;
        k[1] = k1;
        k[2] = k2;
        k[3] = k3;
        k[4] = k4;
        k[5] = k5;
        k[6] = k6;
        k[7] = k7;
    }

    /**
     * Which palette arguments are used depends on the mode. Modes 0 and 3 mirror their colours
     * around the middle segment, as in 0,1,2,1,2,1,0. Any other mode value leaves the colours
     * unchanged.
     */
    public void setMode(int mode, int XV, int XN, int J, int XJ, int XGV) {
        verSoort = mode;

        switch (verSoort) {
            case 0:
                int[] rgb = SegmentPalette.triple(XV, XN, J);
                kleurenKlaar(rgb[0], rgb[1], rgb[2], rgb[1], rgb[2], rgb[1], rgb[0], -1);
                break;
            case 1:
                rgb = SegmentPalette.octet(XN, XGV);
                kleurenKlaar(rgb[0], rgb[1], rgb[2], rgb[3], rgb[4], rgb[5], rgb[6], rgb[7]);
                break;
            case 2:
                rgb = SegmentPalette.triple(XV, XN, J);
                kleurenKlaar(rgb[0], rgb[1], rgb[2], -1, -1, -1, -1, -1);
                break;
            case 3:
                rgb = SegmentPalette.quad(XJ, J);
                kleurenKlaar(rgb[0], rgb[1], rgb[2], rgb[3], rgb[2], rgb[1], rgb[0], -1);
                break;
            case 4:
                kleurenKlaar(SegmentPalette.color(XJ, XGV), -1, -1, -1, -1, -1, -1, -1);
                break;
            case 5:
                rgb = SegmentPalette.quad(XJ, J);
                kleurenKlaar(rgb[0], rgb[1], rgb[2], rgb[3], -1, -1, -1, -1);
                break;
            default:
        }

        invalidate();
    }

    public HrznKleurenbalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        kleur();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        B = getWidth();
        H = getHeight();

        int le = X[verSoort];
        // With B = 480 in mode 0, tX is 10, so the edges are 120, 170, 250, 260, 340, 440 and 480.
        // The 6:00 label at B/4 then sits on the first edge.
        float tX = (float) B / le;
        if(verSoort==0){
            eH[0] = tX*12;
            eH[1] = tX*17;
            eH[2] = tX*25;
            eH[3] = tX*26;
            eH[4] = tX*34;
            eH[5] = tX*44;
            eH[6] = tX*48;
        }else{
            for (int i = 0; i < le; i++) {
                // Equal segments: in mode 2 with B = 300, the edges are 100, 200 and 300.
                eH[i] = tX * (i+1);
            }
        }
        switch (verSoort) {
            case 0:
            case 3:
                h0 = (float) H / 2;
                break;
            default:
                h0 = 0f;
        }

        h1 = H*1.0f;
        iklX = B*1.0f;
        lH = (h1 - h0);
        // The label baseline is 0.8 of the bar height measured from the top of the view. In modes
        // 0 and 3 the bar is H/2 tall, so the baseline is at 0.4 H, above the bar.
        iklY = lH * 0.8f;

        switch (verSoort) {
            case 0:
                kleurBalk(canvas,7);
                canvas.drawText("6:00", iklX/4, iklY, kleur);
                canvas.drawText("12:00", iklX/2,iklY, kleur);
                canvas.drawText("18:00", iklX*0.75f, iklY, kleur);
                break;
            case 1:
                kleurBalk(canvas,8);
                break;
            case 2:
                kleurBalk(canvas,3);
                break;
            case 3:
                kleurBalk(canvas,7);
                // Each of the seven segments spans two fourteenths of the width, so the odd
                // multiples 1, 3, … 13 of iklS fall on the segment centres.
                float iklS = iklX / 14;
                canvas.drawText("> 60%", iklS * 1, iklY, kleur);
                canvas.drawText("> 70%", iklS * 3, iklY, kleur);
                canvas.drawText("> 80%", iklS * 5, iklY, kleur);
                canvas.drawText("> 90%", iklS * 7, iklY, kleur);
                canvas.drawText("> 80%", iklS * 9, iklY, kleur);
                canvas.drawText("> 70%", iklS * 11, iklY, kleur);
                canvas.drawText("> 60%", iklS * 13, iklY, kleur);
                break;
            case 4:
                // Mode 4 paints a single colour across the full width without going through
                // kleurBalk.
                vul.setColor(k[0]);
                vierKleurX(canvas, 0f, h0, iklX, h1);
                break;
            case 5:
                kleurBalk(canvas,4);
                break;
            default:
        }
    }

}
