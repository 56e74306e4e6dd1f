/*
 * Animates and draws one sprite from a shared SpriteData whose tables list actions as sequences of
 * frame indices, frames as a header followed by tile entries, collision rectangles and reference
 * points, and tiles as source rectangles in one image. Each instance keeps its own position,
 * transform, visibility and the current action, sequence position and frame. setAction picks the
 * action that all sequence lookups read, and each paint call draws the current frame and then
 * steps the sequence forward or backward unless paused. Collision and reference-point queries pass
 * rectangles through Util.getRectTransformValue with the sprite's transform and then add the
 * sprite position.
 */
package com.raltelin.sprite;

import android.graphics.Canvas;

public class SpriteX {
    private SpriteData data; //精灵数据
    /* 当前动作是否播放完一轮 */
    private boolean isActionPlayOver;
    private boolean isActionPlayPause;
    private boolean isActionPlayPrevious;
    /* 碰撞区域数组 */
    private int[][] actionCollides;

    private byte transform;//精灵变换方向
    private boolean isVisible;// 可见性
    /* 精灵的坐标 */
    private int xSprite, ySprite;

    // 存放动作信息
    /* 当前动作下标 */
    private int actionIndex;
    private int sequenceIndex; //序列下标
    private int frameIndex; //帧下标

    public SpriteX(SpriteData data) {
        this.data = data;
        this.isVisible = true;
        // Every action row starts as an all-zero rectangle, so the action collision getters work
        // before any setActionCollides call.
        actionCollides = new int[data.actionNumber][SpriteData.SIZE_COLLISION_DATA];
    }

    //设置是否可见
    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public boolean getVisible() {
        return isVisible;
    }

    //设置位置
    public void setPosition(int x, int y) {
        xSprite = x;
        ySprite = y;
    }

    public void move(int dx, int dy) {
        this.xSprite += dx;
        this.ySprite += dy;
    }

    public int getX() {
        return xSprite;
    }

    public int getY() {
        return ySprite;
    }

    // 设置一个动作
    public void setAction(int index) {
        // An out-of-range index leaves every field unchanged and only prints an empty line.
        if (index >= 0 && index < data.actionNumber) {
            actionIndex = index;

            // Reverse playback starts on the last sequence entry so that prevFrame walks down from
            // there.
            if (isActionPlayPrevious) {
                sequenceIndex = getSequenceFrameNumber() - 1;
            } else {
                sequenceIndex = 0;
            }
            setFrame(getSequenceFrameIndex(sequenceIndex));
            // Switching action restarts the one-round flag.
            isActionPlayOver = false;
        } else {
            System.out.println("");
        }

    }

    public int getAction() {
        return actionIndex;
    }

    public int getActionNumber() {
        return data.actionNumber;
    }

    public void setFrame(int index) {
        if (index >= 0 && index < data.frameNumber) {
            frameIndex = index;
        } else {
            System.out.println("");
        }

    }

    public int getFrame() {
        return frameIndex;
    }

    public int getFrameNumber() {
        return data.frameNumber;
    }

    public int getFrameRight() {
        // A frame with no tiles reports 0 for all four bounds, so its width and height are 0.
        return data.frameData[frameIndex][SpriteData.FRAME_TAG_TILE_NUMBER] == 0 ? 0
                : data.frameData[frameIndex][SpriteData.FRAME_TAG_AREA_RIGHT];
    }

    public int getFrameWidth() {
        // For example, left -10 and right 22 give a width of 32.
        return getFrameRight() - getFrameLeft();
    }

    public int getFrameHeight() {
        return getFrameBottom() - getFrameTop();
    }

    // 序列函数
    public void setSequence(int index) {
        // Unlike setAction and setFrame, which ignore bad input, this throws.
        if (index < 0 || index >= getSequenceFrameNumber()) {
            System.out.println("");
            throw new ArrayIndexOutOfBoundsException();
        }
        sequenceIndex = index;
        setFrame(getSequenceFrameIndex(sequenceIndex));
    }

    public int getSequence() {
        return sequenceIndex;
    }

    public int getSequenceFrameIndex(int index) {
        // An actionData row holds ACTION_HEADER_SIZE header values, including the frame count,
        // followed by the frame indices of the sequence; index is not checked here.
        return data.actionData[actionIndex][SpriteData.ACTION_HEADER_SIZE + index];
    }

    public int getSequenceFrameNumber() {
        return data.actionData[actionIndex][SpriteData.ACTION_TAG_FRAME_NUMBER];
    }

    private void nextFrame() {
        // For example, with 4 entries, position 3 wraps to 0. An action whose frame count is 0
        // makes this modulo throw ArithmeticException.
        sequenceIndex = (sequenceIndex + 1) % getSequenceFrameNumber();
        setFrame(getSequenceFrameIndex(sequenceIndex));
        // The flag turns on when the step lands on entry 0 after a wrap, and any step taken while
        // it is on turns it off.
        if (!isActionPlayOver) {
            if (sequenceIndex == 0) {
                isActionPlayOver = true;
            }
        } else {
            isActionPlayOver = false;
        }
    }

    private void prevFrame() {
        // Reverse stepping wraps from entry 0 to the last entry, and landing there marks the round
        // as over.
        if (sequenceIndex == 0) {
            sequenceIndex = getSequenceFrameNumber() - 1;
        } else {
            sequenceIndex--;
        }
        setFrame(getSequenceFrameIndex(sequenceIndex));
        if (!isActionPlayOver) {
            if (sequenceIndex == getSequenceFrameNumber() - 1) {
                isActionPlayOver = true;
            }
        } else {
            isActionPlayOver = false;
        }
    }

    public boolean getActionPlayOver() {
        return isActionPlayOver;
    }

    /**
     * 设置从前往后播放还是从后往前播放
     */
    public void setActionPlayPrevious(boolean isPrev) {
        isActionPlayPrevious = isPrev;
    }

    /**
     * 让精灵关键帧一直停留在当前帧
     */
    public void setActionPlayPause(boolean isPause) {
        isActionPlayPause = isPause;
    }

    public boolean getActionPlayPause() {
        return isActionPlayPause;
    }

    /* 得到当前帧基点到精灵图上顶部的像素距离 */
    public int getFrameTop() {
        return data.frameData[frameIndex][SpriteData.FRAME_TAG_TILE_NUMBER] == 0 ? 0
                : data.frameData[frameIndex][SpriteData.FRAME_TAG_AREA_TOP];
    }

    /* 得到当前帧基点到精灵图底边的像素距离 */
    public int getFrameBottom() {
        return data.frameData[frameIndex][SpriteData.FRAME_TAG_TILE_NUMBER] == 0 ? 0
                : data.frameData[frameIndex][SpriteData.FRAME_TAG_AREA_BOTTOM];
    }

    /* 得到当前帧基点到精灵图左边的像素距离 */
    public int getFrameLeft() {
        return data.frameData[frameIndex][SpriteData.FRAME_TAG_TILE_NUMBER] == 0 ? 0
                : data.frameData[frameIndex][SpriteData.FRAME_TAG_AREA_LEFT];
    }

    // 设置碰撞
    /* 设置一个动作碰撞 */
    public void setActionCollides(int index, int cds[]) {
        if (index >= 0 && index < data.actionNumber) {
            // The caller's array is stored by reference, so later writes to it change this
            // action's box; its length is not checked.
            actionCollides[index] = cds;
        } else {
            System.out.println("");
        }
    }

    /* 得到当前动作碰撞区域相对精灵坐标的X偏移 */
    public int getActionCollidesX() {
        // Each getter redoes the transform of the whole rectangle and keeps one component.
        return Util.getRectTransformValue(actionCollides[actionIndex], transform)[0];
    }

    public int getActionCollidesY() {
        return Util.getRectTransformValue(actionCollides[actionIndex], transform)[1];
    }

    public int getActionCollidesWidth() {
        return Util.getRectTransformValue(actionCollides[actionIndex], transform)[2];
    }

    public int getActionCollidesHeight() {
        return Util.getRectTransformValue(actionCollides[actionIndex], transform)[3];
    }

    /**
     * 返回精灵所占像素的真正上边 , 左边 , 下边 , 右边
     * 得出的是精灵在游戏窗口中的碰撞绝对位置
     */
    public int getActionCollidesSideTop() {
        // Adds the sprite position to the transformed offset to give window coordinates.
        return ySprite + getActionCollidesY();
    }

    public int getActionCollidesSideBottom() {
        return ySprite + getActionCollidesY() + getActionCollidesHeight();
    }

    public int getActionCollidesSideLeft() {
        return xSprite + getActionCollidesX();
    }

    public int getActionCollidesSideRight() {
        return xSprite + getActionCollidesX() + getActionCollidesWidth();
    }

    // 返回当前帧指定碰撞框（已变换并加上精灵坐标）
    private int[] getFrameCollidesData(int index) {
        // A frame row is laid out as header, tile entries, collision boxes, reference points; for
        // box 1 in a frame with 3 tiles the start is FRAME_HEADER_SIZE + 3*SIZE_TILE_DATA +
        // SIZE_COLLISION_DATA. The index is not range-checked here or in the four public getters
        // below.
        int startIndex = SpriteData.FRAME_HEADER_SIZE
                + data.frameData[frameIndex][SpriteData.FRAME_TAG_TILE_NUMBER] * SpriteData.SIZE_TILE_DATA
                + index * SpriteData.SIZE_COLLISION_DATA;
        int x = data.frameData[frameIndex][startIndex + 0];
        int y = data.frameData[frameIndex][startIndex + 1];
        int w = data.frameData[frameIndex][startIndex + 2];
        int h = data.frameData[frameIndex][startIndex + 3];
        // The box is transformed first and then moved by the position, so x and y come back in
        // absolute coordinates.
        int[] ret = Util.getRectTransformValue(new int[]{x, y, w, h}, transform);
        ret[0] += xSprite;
        ret[1] += ySprite;
        return ret;
    }

    /**
     * 描述：得到指定碰撞框的坐标和尺寸
     */
    // 【返回帧碰撞框的X值（含精灵坐标）】
    public int getFrameCollidesX(int index) {
        return getFrameCollidesData(index)[0];
    }

    // 【返回帧碰撞框的Y值（含精灵坐标）】
    public int getFrameCollidesY(int index) {
        return getFrameCollidesData(index)[1];
    }

    // 【返回帧碰撞框的宽度】
    public int getFrameCollidesWidth(int index) {
        return getFrameCollidesData(index)[2];
    }

    //【返回帧碰撞框的高度】
    public int getFrameCollidesHeight(int index) {
        return getFrameCollidesData(index)[3];
    }

    //【返回帧碰撞矩形个数】
    public int getFrameCollidesNumber() {
        return data.frameData[frameIndex][SpriteData.FRAME_TAG_COLLIDES_NUMBER];
    }

    /**
     * When istest is true and either sprite is hidden, the result is false without any check; when
     * istest is false, visibility is ignored. The other sprite's box is resolved to absolute
     * coordinates and then tested against this sprite's box.
     */
    public boolean isFrameCollidesWith(SpriteX spr, int indexSpr, int indexSlf,
                                       boolean istest) {
        boolean isco = false;
        // 如果每个精灵都可见
        if (!istest || (spr.isVisible && isVisible)) {
            // 碰撞框下标越界则抛异常
            if (indexSpr < 0 || indexSpr >= spr.getFrameCollidesNumber()) {
                System.out.println("" + frameIndex);
                throw new ArrayIndexOutOfBoundsException();
            }
            int[] cro = spr.getFrameCollidesData(indexSpr);
            isco = isFrameCollidesWith(cro[0], cro[1], cro[2], cro[3], indexSlf, istest);
        }
        return isco;
    }

    public boolean isFrameCollidesWith(int x, int y, int width, int height,
                                       int indexSlf, boolean istest) {
        boolean isco = false;
        // 如果自己可见
        if (!istest || isVisible) {
            // 该精灵的碰撞框下标越界则抛异常
            if (indexSlf < 0 || indexSlf >= getFrameCollidesNumber()) {
                System.out.println("" + frameIndex);
                throw new ArrayIndexOutOfBoundsException();
            }
            // 自身的碰撞矩形数据
            int[] cro = getFrameCollidesData(indexSlf);
            // Both rectangles are in absolute coordinates at this point.
            isco = Util.isRectIntersectRect(x, y, width, height, cro[0], cro[1], cro[2], cro[3]);
        }
        return isco;
    }

    // 返回参考点数据
    private int[] getFrameReferencePointData(int index) {
        // Reference points follow the collision boxes, so both the tile count and the box count
        // are skipped to reach them.
        int startIndex = SpriteData.FRAME_HEADER_SIZE
                + data.frameData[frameIndex][SpriteData.FRAME_TAG_TILE_NUMBER] * SpriteData.SIZE_TILE_DATA
                + data.frameData[frameIndex][SpriteData.FRAME_TAG_COLLIDES_NUMBER] * SpriteData.SIZE_COLLISION_DATA
                + index * SpriteData.SIZE_REFERENCE_POINT_DATA;
        int x = data.frameData[frameIndex][startIndex + 0];
        int y = data.frameData[frameIndex][startIndex + 1];
        // Width and height stay 0, so the transform moves a zero-size rectangle and only its
        // corner matters.
        int[] rect = new int[4];
        rect[0] = x;
        rect[1] = y;
        int[] ret = Util.getRectTransformValue(rect, transform);
        ret[0] += xSprite;
        ret[1] += ySprite;
        return ret;
    }

    public int getFrameReferencePointX(int index) {
        if (index < 0 || index >= getFrameReferencePointNumber()) {
            System.out.println("" + frameIndex);
            throw new ArrayIndexOutOfBoundsException();
        }
        return getFrameReferencePointData(index)[0];
    }

    public int getFrameReferencePointY(int index) {
        if (index < 0 || index >= getFrameReferencePointNumber()) {
            System.out.println("" + frameIndex);
            throw new ArrayIndexOutOfBoundsException();
        }
        return getFrameReferencePointData(index)[1];
    }

    public int getFrameReferencePointNumber() {
        return data.frameData[frameIndex][SpriteData.FRAME_TAG_REFERENCE_POINT_NUMBER];
    }


    // 图块变换信息：把数据中的变换类型映射为绘制用的变换值
    private byte getTransformValueForTile(int value) {
        // Frame data codes 1 to 7 select a Render transform, and any other code draws the tile
        // untransformed.
        byte ret = Render.TRANSFORM_NONE;
        switch (value) {
            case 1:
                ret = Render.TRANSFORM_MIRROR_ROT180;
                break;
            case 2:
                ret = Render.TRANSFORM_MIRROR;
                break;
            case 3:
                ret = Render.TRANSFORM_ROT180;
                break;
            case 4:
                ret = Render.TRANSFORM_MIRROR_ROT270;
                break;
            case 5:
                ret = Render.TRANSFORM_ROT90;
                break;
            case 6:
                ret = Render.TRANSFORM_ROT270;
                break;
            case 7:
                ret = Render.TRANSFORM_MIRROR_ROT90;
                break;
            default:
                break;
        }
        return ret;
    }

    public void setTransform(byte transform) {
        this.transform = transform;
    }

    public int getTransform() {
        return transform;
    }

    // 绘制精灵
    public void paint(Canvas g) {
        // Uses the sprite's own position as the drawing origin.
        paint(g, xSprite, ySprite);
    }

    /**
     * The offsets replace the position rather than adding to it. The animation advances one
     * sequence step per call, and only while visible and not paused, so the playback speed follows
     * the paint rate.
     */
    public void paint(Canvas g, int OffsetX, int OffsetY) {
        if (isVisible) {
            drawFrame(g, OffsetX, OffsetY, frameIndex, transform);
            if (!isActionPlayPause) {
                if (isActionPlayPrevious) {
                    prevFrame();
                } else {
                    nextFrame();
                }
            }
        }
    }

    /**
     * 绘制图块
     */
    public void drawTile(Canvas g, int x, int y, int tileIndex, byte transform) {
        // Draws a whole tile with its top-left corner at x, y and ignores the current frame.
        int srcX = data.tileData[tileIndex][SpriteData.TILE_TAG_X];
        int srcY = data.tileData[tileIndex][SpriteData.TILE_TAG_Y];
        int w = data.tileData[tileIndex][SpriteData.TILE_TAG_W];
        int h = data.tileData[tileIndex][SpriteData.TILE_TAG_H];
        Render.drawImageTransformClip(g, data.imgSprite,
                x, y,
                srcX, srcY, w, h,
                transform, Render.LEFT | Render.TOP);
    }

    /**
     * 绘制一帧
     */
    public void drawFrame(Canvas g, int x, int y, int frameIndex, byte transform) {
        // i walks the tile entries, each holding a tile index, x offset, y offset and a transform
        // code.
        int i = SpriteData.FRAME_HEADER_SIZE;
        for (int j = 0; j < data.frameData[frameIndex][SpriteData.FRAME_TAG_TILE_NUMBER];
                j++, i += SpriteData.SIZE_TILE_DATA) {
            int indexTile = data.frameData[frameIndex][i + 0];
            int tx = data.frameData[frameIndex][i + 1];
            int ty = data.frameData[frameIndex][i + 2];
            byte transformTile = getTransformValueForTile(data.frameData[frameIndex][i + 3]);

            int srcX = data.tileData[indexTile][SpriteData.TILE_TAG_X];
            int srcY = data.tileData[indexTile][SpriteData.TILE_TAG_Y];
            int w = data.tileData[indexTile][SpriteData.TILE_TAG_W];
            int h = data.tileData[indexTile][SpriteData.TILE_TAG_H];

            // Without a sprite transform, the tile offset from the frame data is used unchanged.
            if (transform == Render.TRANSFORM_NONE) {
                Render.drawImageTransformClip(g, data.imgSprite,
                        x + tx, y + ty,
                        srcX, srcY, w, h,
                        transformTile, Render.LEFT | Render.TOP);
            } else {
                // A tile drawn rotated by 90 or 270 degrees takes up h by w, and the swapped size
                // is what the offset transform must use.
                int W = w;
                int H = h;
                // 旋转90/270度类的变换需交换宽高
                switch (transformTile) {
                    case Render.TRANSFORM_ROT90:
                    case Render.TRANSFORM_ROT270:
                    case Render.TRANSFORM_MIRROR_ROT90:
                    case Render.TRANSFORM_MIRROR_ROT270:
                        W = h;
                        H = w;
                        break;
                    default:
                        break;
                }

                // Combines the tile's own transform with the sprite transform into one value from
                // Render.TRANSFORM_TABLE, so both transform values must be valid indices of that
                // table.
                transformTile = Render.TRANSFORM_TABLE[transformTile][transform];
                // Mirrors or rotates the tile's rectangle about the sprite origin, so that the new
                // corner becomes the draw offset.
                int[] txty = Util.getRectTransformValue(new int[]{tx, ty, W, H}, transform);
                tx = txty[0];
                ty = txty[1];
                Render.drawImageTransformClip(g, data.imgSprite,
                        x + tx, y + ty,
                        srcX, srcY, w, h,
                        transformTile, Render.LEFT | Render.TOP);

            }
        }
    }


    // 调试用函数
    public void drawActionCollideRect(Canvas g, int color) {
        // A debug outline of the current action's collision box, placed the same way as the action
        // collision getters.
        int[] cds = Util.getRectTransformValue(
                actionCollides[actionIndex], transform);
        Render.drawRect(g,
                xSprite + cds[0], ySprite + cds[1], cds[2], cds[3], color);
    }

    public void drawFrameCollideRect(Canvas g, int index, int color) {
        // An index at or beyond the box count prints an empty line and draws nothing.
        if (index >= getFrameCollidesNumber()) {
            System.out.println("");
        } else {
            int[] cds = getFrameCollidesData(index);
            Render.drawRect(g, cds[0], cds[1], cds[2], cds[3], color);
        }
    }

    public void drawReferencePoint(Canvas g, int index, int color) {
        if (index >= getFrameReferencePointNumber()) {
            System.out.println("");
        } else {
            int[] rps = getFrameReferencePointData(index);
            // A zero-length line marks the reference point at its absolute position.
            Render.drawLine(g, rps[0], rps[1], rps[0], rps[1], color);
        }
    }

}
