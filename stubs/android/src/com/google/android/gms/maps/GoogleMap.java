// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps its markers, circles, polygons, camera and listeners, calls the listeners (marker and
 * map taps, camera changes, map loaded, info window taps) and draws its content plainly (Web Mercator,
 * no tiles). Nothing is fetched.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        /** true when the listener handled the tap; false lets the map centre on the marker and show its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        /** A whole window for the marker, or null to use getInfoContents in the default frame. */
        View getInfoWindow(Marker marker);

        /** The body of the default frame, or null for the default contents. */
        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<Circle> mCircles = new ArrayList<Circle>();
    private final List<Polygon> mPolygons = new ArrayList<Polygon>();
    private int mNextId;
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private final UiSettings mUiSettings = new UiSettings();

    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private OnCameraChangeListener mCameraChangeListener;
    private OnMarkerDragListener mMarkerDragListener;
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnMapLoadedCallback mMapLoadedCallback;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Surface mSurface;
    private boolean mLoaded;
    private Marker mInfoWindowMarker;
    private boolean mCameraChangePosted;

    GoogleMap() {
    }

    // ----- content -----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + mNextId++, options);
        mMarkers.add(marker);
        redraw();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("ci" + mNextId++, options);
        mCircles.add(circle);
        redraw();
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon("pg" + mNextId++, options, new Polygon.RemoveListener() {
            @Override
            public void onRemove(Polygon p) {
                mPolygons.remove(p);
                redraw();
            }
        });
        mPolygons.add(polygon);
        redraw();
        return polygon;
    }

    /** Removes every marker, circle and polygon (and a shown info window). */
    public void clear() {
        mMarkers.clear();
        mCircles.clear();
        mPolygons.clear();
        hideInfoWindow();
        redraw();
    }

    /** Stand-in only: the markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() { return new ArrayList<Marker>(mMarkers); }

    /** Stand-in only: the circles now on the map. */
    public List<Circle> getCircles() { return new ArrayList<Circle>(mCircles); }

    /** Stand-in only: the polygons now on the map. */
    public List<Polygon> getPolygons() { return new ArrayList<Polygon>(mPolygons); }

    // ----- camera -----

    public CameraPosition getCameraPosition() { return mCamera; }

    public void moveCamera(CameraUpdate update) {
        if (update.mBounds != null) {
            if (mSurface == null || mSurface.getWidth() == 0 || mSurface.getHeight() == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            fitBounds(update.mBounds, update.mPadding, mSurface.getWidth(), mSurface.getHeight());
        } else {
            setCamera(update.mTarget, update.mZoom);
        }
    }

    private void fitBounds(LatLngBounds b, int padding, int width, int height) {
        double x1 = worldX(b.southwest.longitude);
        double x2 = worldX(b.northeast.longitude);
        double y1 = worldY(b.northeast.latitude);
        double y2 = worldY(b.southwest.latitude);
        double w = Math.max(1, width - 2 * padding);
        double h = Math.max(1, height - 2 * padding);
        double tile = tileSize();
        double dx = (x2 - x1) * tile;
        double dy = (y2 - y1) * tile;
        float zoom = MAX_ZOOM;
        if (dx > 0 || dy > 0) {
            double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
            zoom = (float) (Math.log(scale) / Math.log(2));
        }
        LatLng center = new LatLng(latitudeOf((y1 + y2) / 2), (b.southwest.longitude + b.northeast.longitude) / 2);
        setCamera(center, zoom);
    }

    private void setCamera(LatLng target, float zoom) {
        mCamera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), 0f, 0f);
        redraw();
        if (mCameraChangeListener != null && !mCameraChangePosted) {
            mCameraChangePosted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCameraChangePosted = false;
                    if (mCameraChangeListener != null) {
                        mCameraChangeListener.onCameraChange(mCamera);
                    }
                }
            });
        }
    }

    // ----- settings and listeners -----

    public void setMapType(int type) {
        mMapType = type;
        redraw();
    }

    public int getMapType() { return mMapType; }

    /**
     * This only stores the flag: no location dot or button is drawn and no permission is checked,
     * unlike Google Maps, which throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) { mMyLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return mMyLocationEnabled; }

    public UiSettings getUiSettings() { return mUiSettings; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { mMarkerClickListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { mMapClickListener = listener; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { mCameraChangeListener = listener; }

    /**
     * The drag listener is only stored and no drag is ever reported, because markers here cannot
     * be long-pressed and dragged like draggable markers in Google Maps.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) { mMarkerDragListener = listener; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { mInfoWindowClickListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { mInfoWindowAdapter = adapter; }

    /** Called once the map view has a size; at once (posted) when it already has one. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
        if (mLoaded) {
            postLoaded();
        }
    }

    private void postLoaded() {
        final OnMapLoadedCallback callback = mMapLoadedCallback;
        mMapLoadedCallback = null;
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    // ----- taps -----

    /** What a tap on the marker does: its listener, else centre on it and show its info window. */
    public void performMarkerClick(Marker marker) {
        // Google Maps has no such public method; here it runs the same path as a tap that markerAt
        // resolves to a marker.
        if (mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        // The camera jumps to the marker at once, where Google Maps animates the move.
        setCamera(marker.getPosition(), mCamera.zoom);
        showInfoWindow(marker);
    }

    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        if (mSurface == null) {
            return;
        }
        Context context = mSurface.getContext();
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = mInfoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    FrameLayout frame = new FrameLayout(context);
                    frame.setBackgroundColor(Color.WHITE);
                    int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                    frame.setPadding(pad, pad, pad, pad);
                    frame.addView(contents);
                    window = frame;
                }
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(context);
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window == null) {
            return;
        }
        mInfoWindowMarker = marker;
        // Like the real info window, the whole window is one click target.
        InfoWindowFrame holder = new InfoWindowFrame(context);
        holder.addView(window);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfoWindowClickListener != null) {
                    mInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        // The window sits at the top centre of the map view rather than anchored above its marker
        // as in Google Maps, and it stays there when the camera moves.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mSurface.addView(holder, lp);
    }

    private void hideInfoWindow() {
        mInfoWindowMarker = null;
        if (mSurface != null) {
            mSurface.removeAllViews();
        }
    }

    /** Stand-in only: the marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() { return mInfoWindowMarker; }

    // ----- view -----

    View createView(Context context) {
        detachView();
        mSurface = new Surface(context);
        return mSurface;
    }

    void detachView() {
        if (mSurface != null) {
            mSurface.removeAllViews();
        }
        mSurface = null;
        mInfoWindowMarker = null;
    }

    private void redraw() {
        if (mSurface != null) {
            mSurface.invalidate();
        }
    }

    private float tileSize() {
        return 256f * (mSurface != null ? mSurface.getResources().getDisplayMetrics().density : 1f);
    }

    /** 0..1 across the world at zoom 0. */
    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double worldY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    private double scale() {
        return tileSize() * Math.pow(2, mCamera.zoom);
    }

    private float screenX(LatLng p, int width) {
        return (float) ((worldX(p.longitude) - worldX(mCamera.target.longitude)) * scale() + width / 2.0);
    }

    private float screenY(LatLng p, int height) {
        return (float) ((worldY(p.latitude) - worldY(mCamera.target.latitude)) * scale() + height / 2.0);
    }

    private LatLng fromScreen(float x, float y, int width, int height) {
        double wx = worldX(mCamera.target.longitude) + (x - width / 2.0) / scale();
        double wy = worldY(mCamera.target.latitude) + (y - height / 2.0) / scale();
        return new LatLng(latitudeOf(wy), wx * 360.0 - 180.0);
    }

    /** Holds a shown info window and takes every touch on it as one click. */
    private static final class InfoWindowFrame extends FrameLayout {
        InfoWindowFrame(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }
    }

    /** The map's view. */
    private final class Surface extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private float mLastY;
        private boolean mMoved;

        Surface(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Loaded means the first layout with a non-zero size, since there are no tiles to wait
            // for, whereas Google Maps waits until the map has finished rendering.
            if (!mLoaded && r - l > 0 && b - t > 0) {
                mLoaded = true;
                postLoaded();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            // The map type only picks a background colour, and MAP_TYPE_NONE gets the same colour
            // as normal, while Google Maps shows no tiles for it.
            canvas.drawColor(mMapType == MAP_TYPE_SATELLITE || mMapType == MAP_TYPE_HYBRID
                    ? Color.rgb(60, 80, 60) : mMapType == MAP_TYPE_TERRAIN ? Color.rgb(225, 230, 205)
                    : Color.rgb(235, 233, 228));
            float density = getResources().getDisplayMetrics().density;
            // Shapes are drawn by kind in the order added, polygons under circles under markers,
            // with none of the z-index ordering Google Maps applies.
            for (Polygon polygon : mPolygons) {
                List<LatLng> points = polygon.getPoints();
                if (points.isEmpty()) {
                    continue;
                }
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    float x = screenX(points.get(i), w);
                    float y = screenY(points.get(i), h);
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(polygon.getFillColor());
                canvas.drawPath(path, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(polygon.getStrokeWidth());
                mPaint.setColor(polygon.getStrokeColor());
                canvas.drawPath(path, mPaint);
            }
            for (Circle circle : mCircles) {
                if (circle.getCenter() == null) {
                    continue;
                }
                float x = screenX(circle.getCenter(), w);
                float y = screenY(circle.getCenter(), h);
                double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(circle.getCenter().latitude)) / scale();
                float r = (float) (circle.getRadius() / metresPerPixel);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(circle.getFillColor());
                canvas.drawCircle(x, y, r, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(circle.getStrokeWidth());
                mPaint.setColor(circle.getStrokeColor());
                canvas.drawCircle(x, y, r, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            for (Marker marker : mMarkers) {
                if (marker.getPosition() == null) {
                    continue;
                }
                float x = screenX(marker.getPosition(), w);
                float y = screenY(marker.getPosition(), h);
                Drawable d = icon(marker);
                if (d != null) {
                    int dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) (24 * density);
                    int dh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) (24 * density);
                    d.setBounds((int) (x - dw / 2f), (int) (y - dh), (int) (x + dw / 2f), (int) y);
                    d.draw(canvas);
                } else {
                    mPaint.setColor(Color.RED);
                    canvas.drawCircle(x, y - 12 * density, 8 * density, mPaint);
                    canvas.drawLine(x, y - 4 * density, x, y, mPaint);
                }
            }
        }

        private Drawable icon(Marker marker) {
            // A marker icon without a resource id, or one that fails to load, is drawn as a plain
            // red pin, unlike Google Maps, which also draws icons built from bitmaps, assets or
            // files.
            if (marker.getIcon() == null || marker.getIcon().getResourceId() == 0) {
                return null;
            }
            try {
                return getResources().getDrawable(marker.getIcon().getResourceId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The topmost marker whose pin covers the point, or null. */
        private Marker markerAt(float px, float py) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = mMarkers.size() - 1; i >= 0; i--) {
                Marker marker = mMarkers.get(i);
                if (marker.getPosition() == null) {
                    continue;
                }
                float x = screenX(marker.getPosition(), getWidth());
                float y = screenY(marker.getPosition(), getHeight());
                Drawable d = icon(marker);
                float hw = (d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 24 * density) / 2f;
                float hh = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 24 * density;
                if (px >= x - hw && px <= x + hw && py >= y - hh && py <= y + 4 * density) {
                    return marker;
                }
            }
            return null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float slop = 8 * getResources().getDisplayMetrics().density;
            // Only one-finger panning and taps are handled here. Pinch and double-tap zoom,
            // rotation and tilt, which Google Maps offers, do nothing, and a long press counts as
            // a tap.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = mLastX = event.getX();
                    mDownY = mLastY = event.getY();
                    mMoved = false;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
                        mMoved = true;
                    }
                    if (mMoved) {
                        // the camera target follows the drag
                        LatLng target = fromScreen(getWidth() / 2f - (event.getX() - mLastX),
                                getHeight() / 2f - (event.getY() - mLastY), getWidth(), getHeight());
                        mLastX = event.getX();
                        mLastY = event.getY();
                        setCamera(target, mCamera.zoom);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!mMoved) {
                        performClick();
                        Marker marker = markerAt(event.getX(), event.getY());
                        if (marker != null) {
                            performMarkerClick(marker);
                        } else {
                            hideInfoWindow();
                            if (mMapClickListener != null) {
                                mMapClickListener.onMapClick(fromScreen(event.getX(), event.getY(), getWidth(), getHeight()));
                            }
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
