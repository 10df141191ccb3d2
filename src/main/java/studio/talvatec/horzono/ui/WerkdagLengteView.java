package studio.talvatec.horzono.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import studio.talvatec.horzono.R;

/**
 * Day strip from 1:00 to 23:00, the span of the workday sliders, in quarter hours. All times are
 * minutes since midnight.
 * update sets the workday, its colour, the clock and the theme.
 */
public class WerkdagLengteView extends View {
    public int B,H;

    /**
     * 510 is 8:30 and 1020 is 17:00.
     */
    public int werkD = 510, p0 = 750, p1 = 780, werkA = 1020;

    private Boolean geopend = true;

    public int tSSS = 16;
    private boolean use24H = true;
    private int pixelSize;
    private int achtergrond = Color.WHITE;
    private final Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint vul4 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint vul5 = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float w,hy,ibw,x0,x1,x2,x3,x4,iklY;
    private StringBuilder sbuild = new StringBuilder(10);
    private float h;

    public WerkdagLengteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vul();
    }

    // aantal kwartieren sinds 1:00
    private int tijdN(int dagminuut) {
        // 510 gives 30. Before 1:00 the difference is negative, but division truncates toward
        // zero, so 50 gives 0 and 45 gives -1.
        return (dagminuut - 60) / 15;
    }

    public void vul(){

        paint1.setAntiAlias(true);
        paint1.setColor( getResources().getColor(R.color.horzono_dag_plaats_1));
        paint1.setTextAlign(Paint.Align.CENTER);
        float scale = getResources().getDisplayMetrics().density;
        int SSS = (int)(tSSS * scale + 0.5f);
        pixelSize = SSS;
        paint1.setTextSize(SSS);
        paint1.setStrokeWidth(SSS-5);

        vul5.setColor(getResources().getColor(R.color.horzono_beschikbaar_plaats_1));
        vul5.setAntiAlias(true);
        vul5.setStyle(Paint.Style.FILL);

        vul4.setAntiAlias(true);
        vul4.setColor( getResources().getColor(R.color.horzono_dag_plaats_1));
        vul4.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows the workday from start to end in color, the hours in the 24- or 12-hour clock, on a
     * white or dark background. The workday has no break, so p0..p1 is emptied.
     */
    public void update(int start, int end, int color, boolean use24H, boolean darkMode) {
        werkD = start;
        werkA = end;
        p0 = p1 = start;
        vul5.setColor(color);
        this.use24H = use24H;
        achtergrond = darkMode ? getResources().getColor(R.color.zondermaan) : Color.WHITE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(achtergrond);
        B = getWidth(); // breedte
        H = getHeight(); // hoogte
        w = B*0.05f;
        // The inner width 0.9 B holds 88 quarters, which is 22 hours, so 23:00 falls on the right
        // edge.
        h = B*0.9f/88;
        ibw = B - 2*w;
        hy = H/2.0f;
        canvas.drawRect(w, hy, w+ibw, H, vul5); // kleur balk
        // Shade before the start only when it is after 1:00. Shade after the end only when it is
        // before 1380, which is 23:00. These are the strip's ends.
        if(werkD > 60) {
            x1 = w + h * tijdN(werkD);
            canvas.drawRect(w, hy, x1, H, vul4);
        }
        // The p0..p1 band is always shaded. 750 and 780 give quarters 46 and 48.
        x2 = (w+h*tijdN(p0));
        x3 = (w+h*tijdN(p1));
        canvas.drawRect(x2, hy, x3, H, vul4);
        if(werkA < 1380) {
            x4 = w + h * tijdN(werkA);
            canvas.drawRect(x4, hy, w+ibw, H, vul4);
        }
        // Hour labels 1 to 23 (1 to 11 twice in the 12-hour clock) go every eight quarters, and the
        // last sits on the right edge. The baseline is 0.4 H, above the bar in the lower half.
        for(int i=0; i<12; i++) {
            sbuild.setLength(0);
            sbuild.append(Integer.toString(use24H ? 1+2*i : 2*i%12+1));
            iklY = hy*0.8f;
            x0 = w+i*h*8;
            canvas.drawText(sbuild.toString(), x0, iklY, paint1);
        }
    }
}
