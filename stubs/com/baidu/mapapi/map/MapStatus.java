// Stand-in for Baidu's map SDK camera state; a Builder leaves what it does not set unchanged.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final float zoom;
    public final float rotate;
    public final float overlook;
    public final LatLng target;

    MapStatus(float zoom, float rotate, float overlook, LatLng target) {
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
        this.target = target;
    }

    /** This status with the fields that the given one sets (NaN or null means not set). */
    MapStatus apply(MapStatus change, float minZoom, float maxZoom) {
        float z = Float.isNaN(change.zoom) ? zoom : Math.max(minZoom, Math.min(maxZoom, change.zoom));
        return new MapStatus(z, Float.isNaN(change.rotate) ? rotate : change.rotate,
                Float.isNaN(change.overlook) ? overlook : change.overlook, change.target == null ? target : change.target);
    }

    public static class Builder {
        private float zoom = Float.NaN;
        private float rotate = Float.NaN;
        private float overlook = Float.NaN;
        private LatLng target;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, rotate, overlook, target);
        }
    }
}
