/*
 * Lays children out end to end along one axis and scrolls them with a single offset. Orientation 0
 * stacks along y using height, orientation 1 along x using width; each child takes its size plus a
 * spacing proportional to the viewport, and totalLength sums these. Drags and flings both arrive
 * in onDrag through ScrollClickForwarder: a drag moves offset at once, a fling configures the
 * scroller, whose position FrameUpdater copies into offset on each tick. Pressing stops a running
 * scroll, and releasing snaps an overscrolled offset back into 0..max(totalLength − viewport, 0).
 */
package com.cydevia.anim;

import android.util.Log;

import com.cydevia.anim2.ColorAnimation;
import com.cydevia.anim2.Scene;
import com.cydevia.core.InputEvent;
import com.cydevia.layer.Layer;
import com.cydevia.gl.ProgramManager;

public class ScrollList extends StateComponent {
    protected int orientation;
    protected ColorAnimation scroller;
    protected FrameUpdater frameUpdater;
    /**
     * Scroll position along the axis; 0 shows the first child, and getAbsX/getAbsY shift the
     * list's absolute position by it.
     */
    protected float offset;
    protected int childCount;
    /**
     * Sum of each child's size plus one spacing, truncated to int on each update; it sets the
     * largest in-range offset.
     */
    protected int totalLength;
    /**
     * Spacing as a fraction of the viewport length, e.g. 0.01 × 500 = 5.
     */
    protected float spacingFactor = 0.01F;
    /**
     * edgeFactor bounds how far a drag may pass either end, overflowFactor how far a fling target
     * may; both are fractions of the viewport length.
     */
    protected float edgeFactor = 0.1F;
    protected float overflowFactor = 0.1F;
    /**
     * followFactor scales drag movement and flingFactor fling distance; speedFactor times the
     * viewport length gives the scroller speed.
     */
    protected float followFactor = 1.0F;
    protected float flingFactor = 0.2F;
    protected float speedFactor = 15.0F;

    public ScrollList(String name, Scene scene, int orientation) {
        super(name, scene, ProgramManager.getInstance().getProgram(1), new Layer());
        // setOrientation also creates the scroller and FrameUpdater, so the list is ready to
        // scroll once constructed.
        setOrientation(orientation);
    }

    @Override
    protected void onPressEnd() {
        super.onPressEnd();
        // A fling is started by the click listener just before pressed clears, so snapBack finds
        // it running and leaves it; only a drag that ended past an edge gets settled.
        snapBack();
    }

    /**
     * StateComponent.reset clears pressed, which, if it was set, runs onPressEnd and so snapBack.
     */
    @Override
    public void reset() {
        super.reset();
    }

    protected void onDrag(float x, float y, boolean fling) {
        // StateComponent.handleClick calls the listener before clearing pressed, which is why a
        // fling still gets past this check.
        if (!pressed) {
            return;
        }
        if (fling) {
            // Fling: animate towards the new offset, bouncing back at the edges.
            float overflow = (orientation == 0) ? (overflowFactor * height) : (overflowFactor * width);
            float maxOffset = (orientation == 0) ? (totalLength - height) : (totalLength - width);
            float delta = (orientation == 0) ? (flingFactor * y) : (-x * flingFactor);
            // Clamped at 0 so a list shorter than the viewport rests only at 0.
            if (maxOffset < 0.0F) {
                maxOffset = 0.0F;
            }
            // E.g. height 500, totalLength 1200 and default factors give maxOffset 700 and
            // overflow 50; offset 600 and y 1000 give delta 200 and end 800, clamped to 750.
            float end = delta + offset;
            if (end < -overflow) {
                end = -overflow;
            } else if (end > maxOffset + overflow) {
                end = maxOffset + overflow;
            }
            // stiffness is the part of the move past an edge divided by the in-range part, and end
            // is pulled back to that edge; each divisor is nonzero in its branch.
            float stiffness;
            boolean reverse = false;
            boolean settle = false;
            // Already before the start: a move past the far end is split at maxOffset, a target at
            // or below both 0 and offset is run in reverse toward 0, and anything else just clamps
            // end to 0 or more.
            if (offset < 0.0F) {
                if (end > maxOffset) {
                    stiffness = (end - maxOffset) / (-offset + maxOffset);
                    end = maxOffset;
                } else if (!(end > 0.0F) && !(offset < end)) {
                    // E.g. offset −20 and end −50 give (−50 + 20) / −20 = 1.5.
                    stiffness = (end - offset) / offset;
                    reverse = true;
                    end = 0.0F;
                } else {
                    if (end < 0.0F) {
                        end = 0.0F;
                    }
                    stiffness = 0.0F;
                }
            } else if (offset > maxOffset) {
                if (end < 0.0F) {
                    stiffness = -end / offset;
                    end = 0.0F;
                } else if (!(end < maxOffset) && !(offset > end)) {
                    stiffness = (end - offset) / (offset - maxOffset);
                    reverse = true;
                    end = maxOffset;
                } else {
                    stiffness = 0.0F;
                    end = !(end > maxOffset) ? end : maxOffset;
                }
            } else if (end < 0.0F) {
                if (offset != 0.0F) {
                    stiffness = -end / offset;
                    end = 0.0F;
                } else {
                    settle = true;
                    stiffness = 0.0F;
                }
            } else if (end > maxOffset) {
                if (maxOffset != offset) {
                    stiffness = (end - maxOffset) / (maxOffset - offset);
                    end = maxOffset;
                } else {
                    settle = true;
                    stiffness = 0.0F;
                }
            } else {
                stiffness = 0.0F;
            }
            scroller.setAmplitude(stiffness);
            // The peak shrinks as stiffness grows: 0.5 / (0.5 × 2 + 1) = 0.25 in the example, 0.5
            // when stiffness is 0.
            scroller.setPeak(0.5F / (stiffness * 2.0F + 1.0F));
            // E.g. a viewport of 500 at the default factor gives speed 7500.
            scroller.getAction().setSpeed(((
                    orientation == 0) ? height : width) * this.speedFactor);
            scroller.getAction().createNextParams().reset();
            if (reverse) {
                scroller.setEasing(1);
                scroller.setRange(end, 0.0F, 0.0F, offset, 0.0F, 0.0F, 3);

                scroller.getAction().createNextParams().setProgress(1.0F);
            } else if (settle) {
                scroller.setEasing(2);
                scroller.setRange(
                        offset, 0.0F, 0.0F, end, 0.0F, 0.0F,
                        3);

            } else {
                scroller.setEasing(2);
                scroller.setRange(offset, 0.0F, 0.0F, end, 0.0F, 0.0F,
                        2);
            }
            scroller.getAction().createNextParams().type = 4;
            // From here FrameUpdater advances the scroller on each tick and copies its position
            // into offset.
            scroller.getAction().requestUpdate(true);
        } else {
            // Drag: move directly, but do not cross the stretch limits once inside them.
            float stretch;
            float maxOffset;
            float delta;
            // By default a drag follows one to one; x is negated, so a negative x raises offset.
            if (orientation == 0) {
                stretch = edgeFactor * height;
                maxOffset = totalLength - height;
                delta = followFactor * y;
            } else {
                stretch = edgeFactor * width;
                maxOffset = totalLength - width;
                delta = -x * followFactor;
            }

            // Uses the clamped maxOffset, so a short list may stretch by the same amount at both
            // ends.
            float upper = ((maxOffset < 0.0F) ? 0.0F : maxOffset) + stretch;
            float previous = offset;
            offset = delta + offset;
            // The offset is clamped only when this step crosses a limit; one already beyond it,
            // e.g. left there by a fling, is not pulled back. E.g. stretch 50, offset −10 and
            // delta −100 give −110, pinned to −50.
            if (offset < -stretch && previous >= -stretch) {
                offset = -stretch;
            } else if (offset > upper && previous <= upper) {
                offset = upper;
            }
            if (previous != offset) {
                notifyChildren(1);
            }
        }
    }

    /**
     * Moves each node the iterator yields whose zIndex is at or past insertionIndex by countDelta
     * places and by lengthDelta along the axis (toward −y for orientation 0, +x for 1, when
     * lengthDelta is positive). Negative arguments close a gap.
     */
    protected void shiftChildren(int insertionIndex, int countDelta, float lengthDelta) {
        preorderIterator.reset();
        while (preorderIterator.hasNext()) {
            var child = (SceneNode) preorderIterator.next();
            if (child.getZIndex() >= insertionIndex) {
                child.setZIndex(child.getZIndex() + countDelta);
                if (orientation == 0) {
                    child.setPosition(child.getAbsX(true), child.getAbsY(true) - lengthDelta);
                } else {
                    child.setPosition(child.getAbsX(true) + lengthDelta, child.getAbsY(true));
                }
            }
        }
        childCount += countDelta;
        totalLength = (int) (totalLength + lengthDelta);
    }

    @Override
    public void addChild(SceneNode child, int zIndex) {
        float childSize;
        // Removing first lets addChild also move a child already in the list: its old slot closes
        // before the new one opens.
        removeChild(child);
        child.setParent(this);

        // A negative index or one not below childCount appends. E.g. orientation 0, spacing 5: a
        // first child 100 high is centred at y −55 and totalLength becomes 105; a second, 80 high,
        // is centred at −5 − 40 − 105 = −150 and totalLength becomes 190.
        if (zIndex < 0 || zIndex >= childCount) {
            child.setZIndex(childCount);
            float spacing = getSpacing(true);
            if (orientation == 0) {
                child.setAlign(1, 0);
                child.setPosition(0.0F, -spacing - child.getHeight(true) / 2.0F - totalLength);
                childSize = spacing + child.getHeight(true);
            } else {
                child.setAlign(0, 1);
                child.setPosition(child.getWidth(true) / 2.0F + spacing + totalLength, 0.0F);
                childSize = spacing + child.getWidth(true);
            }
            this.childCount++;
            totalLength = (int) (totalLength + childSize);
        } else {
            // Insertion pushes later children along by the new child's size first, which also
            // raises childCount and totalLength through shiftChildren.
            float spacing = getSpacing(true);
            if (orientation == 0) {
                childSize = spacing + child.getHeight(true);
            } else {
                childSize = spacing + child.getWidth(true);
            }
            shiftChildren(zIndex, 1, childSize);
            child.setZIndex(zIndex);
            // The new child is not in childTree yet and every shifted node now has a higher
            // zIndex, so this counts only the nodes ahead of the slot.
            float childStart = getOffsetOf(zIndex);
            if (orientation == 0) {
                child.setAlign(1, 0);
                child.setPosition(0.0F, -spacing - child.getHeight(true) / 2.0F - childStart);
            } else {
                child.setAlign(0, 1);
                child.setPosition(childStart + (spacing + child.getWidth(true) / 2.0F), 0.0F);
            }
        }
        synchronized (childTree) {
            childTree.add(child);
        }
        // Runs only once the child's index and position are final.
        child.onChildAdded(this);
    }

    @Override
    public boolean setSize(float newWidth, float newHeight) {
        boolean changed;
        // Spacing depends on the viewport size, so a real size change drops all children; the
        // result reports whether that happened.
        if (super.setSize(newWidth, newHeight)) {
            removeAllChildren();
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    public SceneNode removeChild(SceneNode child) {
        SceneNode removed;
        float spacing;
        // Null means the child was not in this list, and then nothing shifts.
        removed = super.removeChild(child);
        if (removed != null) {
            Log.d("test", "remove child " + child.getZIndex() + " " + child.getName() + " " + removed.getName());
            spacing = getSpacing(true);
            // The gap is the child's size plus one spacing, e.g. 80 + 5 = 85.
            spacing += (orientation == 0) ? removed.getHeight(true) : removed.getWidth(true);
            shiftChildren(removed.getZIndex(), -1, -spacing);
        }
        return removed;
    }

    /**
     * The updater copies the scroller's position into offset whenever its onTick runs while the
     * scroller is running.
     */
    public FrameUpdater getFrameUpdater() {
        return frameUpdater;
    }

    public void setSpacingFactor(float factor) {
        spacingFactor = factor;
    }

    @Override
    protected void onEvent(InputEvent event) {
        handleTouch(event);
    }

    /**
     * offset stays wherever the last tick left it.
     */
    protected void stopScroll() {
        if (!scroller.getAction().isRunning()) {
            return;
        }
        scroller.getAction().stopAnimation(false);
    }

    @Override
    protected void init() {
        super.init();
        addFlags(4);
        eventMask = 3991;
        // Scroll state starts empty.
        offset = 0.0F;
        childCount = 0;
        totalLength = 0;
    }

    // Animates the offset back into the valid range after it was dragged past an edge.
    protected void snapBack() {
        // A running animation is left alone, so a fling started during the same release is not
        // replaced.
        if (!scroller.getAction().isRunning()) {
            float target;
            if (orientation == 0) {
                // E.g. a viewport of 500 and totalLength 300 give a limit of 0 after clamping.
                target = totalLength - height;
            } else {
                target = totalLength - width;
            }
            if (target < 0.0F) {
                target = 0.0F;
            }
            boolean outOfBounds;
            // Below 0 snaps to 0, above the limit snaps to the limit, and an offset inside the
            // range needs no animation.
            if (offset < 0.0F) {
                target = 0.0F;
                outOfBounds = true;
            } else if (offset > target) {
                outOfBounds = true;
            } else {
                target = 0.0F;
                outOfBounds = false;
            }
            if (outOfBounds) {
                // Fixed settings here, unlike onDrag's fling, which derives amplitude and peak
                // from the overshoot.
                scroller.setAmplitude(0.0F);
                scroller.setPeak(1.0F);
                scroller.setEasing(2);
                scroller.setRange(offset, 0.0F, 0.0F, target, 0.0F, 0.0F, 2);
                scroller.getAction().setSpeed(((orientation == 0) ? height : width) * this.speedFactor);
                scroller.getAction().createNextParams().reset();
                scroller.getAction().createNextParams().type = 4;
                scroller.getAction().requestUpdate(true);
            }
        }
    }

    public void addLast(SceneNode child) {
        // −1 makes addChild append after the last child.
        addChild(child, -1);
    }

    /**
     * Left empty, so the list sets nothing up on the renderer for itself.
     */
    @Override
    protected void prepare() {
    }

    /**
     * Each call builds a new scroller and FrameUpdater and installs ScrollClickForwarder,
     * replacing any click listener set before.
     */
    protected void setOrientation(int newOrientation) {
        orientation = newOrientation;
        setHighlight(false);
        scroller = new ColorAnimation();
        frameUpdater = new FrameUpdater(this);
        setClickListener(new ScrollClickForwarder(this));
    }

    /**
     * Adds spacing plus size for each node the iterator yields before the first whose zIndex
     * reaches targetIndex. E.g. sizes 100 and 80 with spacing 5 give 190 for index 2.
     */
    protected float getOffsetOf(int targetIndex) {
        preorderIterator.reset();
        float offset = 0.0F;
        while (preorderIterator.hasNext()) {
            var child = (SceneNode) preorderIterator.next();
            if (child.getZIndex() >= targetIndex) {
                break;
            }
            offset += getSpacing(true);
            offset += (orientation == 0) ? child.getHeight(true) : child.getWidth(true);
        }
        Log.d("test", "calcuLength " + targetIndex + " " + offset);
        return offset;

    }

    @Override
    public void removeAllChildren() {
        super.removeAllChildren();
        offset = 0.0F;
        childCount = 0;
        totalLength = 0;
    }

    /**
     * fullAxis false halves the result: with spacingFactor 0.01 and height 500, 2.5 instead of 5.
     */
    protected float getSpacing(boolean fullAxis) {
        float spacing;
        if (!fullAxis) {
            spacing = (orientation == 0) ? (spacingFactor * height / 2.0F) : (spacingFactor * width / 2.0F);
        } else {
            spacing = (orientation == 0) ? (spacingFactor * height) : (spacingFactor * width);
        }
        return spacing;
    }

    @Override
    protected void onPressStart() {
        super.onPressStart();
        // A touch halts a fling, so a drag continues from the offset the fling reached.
        stopScroll();
    }

    @Override
    public float getAbsX(boolean local) {
        float value;
        if (local) {
            value = localX;
        } else if (orientation == 0) {
            value = absX;
        } else {
            value = -offset * absScaleXWorld + absX;
        }
        return value;
    }

    @Override
    public float getAbsY(boolean local) {
        float value;
        if (local) {
            value = localY;
        } else if (orientation == 1) {
            value = absY;
        } else {
            value = absY + offset * absScaleYWorld;
        }
        return value;
    }

}
