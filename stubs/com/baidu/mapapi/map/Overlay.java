// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay: something on the map's overlay
// list, with the extra data its options gave it.
package com.baidu.mapapi.map;

import android.os.Bundle;

import java.util.List;

public abstract class Overlay {
    private List<Overlay> owner;
    Bundle extraInfo;

    final void attach(List<Overlay> owner) {
        this.owner = owner;
        owner.add(this);
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }
}
