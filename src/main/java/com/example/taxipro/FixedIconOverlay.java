/*
 * Draws one bitmap on an osmdroid map at a fixed geographic point. The screen position comes from
 * the map projection on each draw, so the icon follows panning and zooming.
 */
package com.example.taxipro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class FixedIconOverlay extends Overlay {
    private final GeoPoint position;
    private final Bitmap bitmap;

    public FixedIconOverlay(GeoPoint pos, Bitmap bmp) {
        this.position = pos;
        this.bitmap = bmp;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || bitmap == null || position == null) return;

        // Пресмятаме къде е "завинтена" иконата на екрана
        Point screenPoint = new Point();
        mapView.getProjection().toPixels(position, screenPoint);

        // Изчисляваме горния ляв ъгъл на картинката
        int x = screenPoint.x - (bitmap.getWidth() / 2);
        int y = screenPoint.y - bitmap.getHeight(); // Накрайникът на иглата

        // Рисуваме точно там
        canvas.drawBitmap(bitmap, x, y, new Paint());
    }
}
