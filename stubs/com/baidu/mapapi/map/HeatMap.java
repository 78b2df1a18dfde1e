// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.HeatMap: its points and gradient (not
// rendered).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMap {
    final List<LatLng> data;
    final Gradient gradient;

    private HeatMap(List<LatLng> data, Gradient gradient) {
        this.data = data;
        this.gradient = gradient;
    }

    public static class Builder {
        private List<LatLng> data;
        private Gradient gradient;

        public Builder data(Collection<LatLng> data) {
            this.data = new ArrayList<LatLng>(data);
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatMap build() {
            if (data == null || data.isEmpty()) {
                throw new IllegalStateException("heat map needs data");
            }
            return new HeatMap(data, gradient);
        }
    }
}
