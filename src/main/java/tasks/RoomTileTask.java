/*
 * Packs every argument of HouseViewHolder.composeTile so the call can be handed over as a
 * Runnable. run() only forwards the stored values, so the task does no work of its own.
 */
package tasks;

import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsario.premium.coloring.book.homes.adapter.view_holder.HouseViewHolder;

import java.util.Map;

import model.Room;
import model.RoomPart;

/** Draws one room part's tile of the map off the main thread (HouseViewHolder.composeTile). */
public class RoomTileTask implements Runnable {
    private final HouseViewHolder holder;
    private final int tileW;
    private final int tileH;
    private final RoomPart roomPart;
    private final RectF drawingRect;
    private final Handler mainHandler;
    private final Room room;
    private final LinearLayout roomLayout;
    private final int totalSize;
    private final int unitSize;
    private final Map<Integer, View> roomMap;
    private final boolean postEvent;

    /**
     * The task keeps strong references to the holder, the room layout and the view map until it
     * has run.
     */
    public RoomTileTask(HouseViewHolder holder, int tileW, int tileH, RoomPart roomPart, RectF drawingRect, Handler mainHandler,
                        Room room, LinearLayout roomLayout, int totalSize, int unitSize, Map<Integer, View> roomMap, boolean postEvent) {
        this.holder = holder;
        this.tileW = tileW;
        this.tileH = tileH;
        this.roomPart = roomPart;
        this.drawingRect = drawingRect;
        this.mainHandler = mainHandler;
        this.room = room;
        this.roomLayout = roomLayout;
        this.totalSize = totalSize;
        this.unitSize = unitSize;
        this.roomMap = roomMap;
        this.postEvent = postEvent;
    }

    @Override
    public void run() {
        // The argument order differs from the constructor's. composeTile takes totalSize and
        // unitSize before roomPart, and tileW and tileH after roomLayout, so check both lists when
        // adding a parameter.
        HouseViewHolder.composeTile(holder, totalSize, unitSize, roomPart, drawingRect, mainHandler, room, roomLayout,
                tileW, tileH, roomMap, postEvent);
    }
}
