/*
 * A tree of scene nodes, each combining local position, size, scale, rotation and alpha, plus any
 * running animation offsets, with its parent's absolute values. Setters and animation callbacks
 * only set dirtyFlags bits (1 position, 2 size/scale, 4 rotation, 8 alpha). updateTree then clears
 * those bits from the top down, and each changed result marks the children through notifyChildren.
 * draw turns the absolute values into a matrix and records a screen quad and depth. render walks
 * drawTree, which clips through the stencil buffer, and dispatchEvent hit-tests against the quad
 * from the last draw.
 */
package com.cydevia.anim;

import android.opengl.GLES20;

import com.cydevia.anim2.Animation;
import com.cydevia.anim2.AnimationListener;
import com.cydevia.anim2.ColorScheme;
import com.cydevia.anim2.DualFloatAnimation;
import com.cydevia.anim2.FloatAnimation;
import com.cydevia.anim2.IntFloatAnimation;
import com.cydevia.anim2.LayerParam;
import com.cydevia.anim2.Matrix;
import com.cydevia.anim2.RenderContext;
import com.cydevia.anim2.ParamFactory;
import com.cydevia.anim2.Scene;
import com.cydevia.anim2.TripleAnimation;
import com.cydevia.core.GeometryUtil;
import com.cydevia.core.GlMath;
import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.core.Trigger;
import com.cydevia.layer.Layer;
import com.cydevia.layer.VertexLayer;
import com.cydevia.gl.ShaderProgram;
import com.cydevia.gl.ProgramTypes;
import com.cydevia.gl.ProgramManager;
import com.cydevia.tree.BinaryTree;
import com.cydevia.tree.TreeIterator;

import java.util.ArrayList;

public abstract class SceneNode implements Trigger, InputHandler, AnimationListener, Comparable
{
    protected static final LayerParam revertRectParam;
    protected static final Layer stencilLayer;
    protected float alpha;
    /**
     * Action bits that count as a hit in isHit for actions other than 1 and 1024; init sets it to
     * 0, so those actions never hit by default.
     */
    protected int hitMask;
    protected float scaleX;
    protected float scaleY;
    protected float absX;
    protected float absY;
    /**
     * World size, which is width times every applied scale factor; getWidth(false) returns it and
     * children align against it.
     */
    protected float absScaleX;
    protected float absScaleY;
    protected float absZ;
    protected int absRotationAxis;
    protected float absRotation;
    protected float absAlpha;
    /**
     * Scale factors alone, without width; getScaleX(false) returns this, and children multiply
     * their offsets and sizes by it.
     */
    protected float absScaleXWorld;
    protected float absScaleYWorld;
    /**
     * Set when absolute position, rotation or scale changes; updateMatrix rebuilds the matrix only
     * while this is true.
     */
    protected boolean dirty;
    protected boolean visible;
    protected boolean enabled;
    protected boolean pending;
    protected boolean hidden;
    /**
     * Bit per animation kind (1 position, 2 rotation, 4 scale, 8 alpha) whose value the update
     * methods currently add in.
     */
    protected int runningAnimations;
    protected TripleAnimation positionAnimation;
    protected IntFloatAnimation rotationAnimation;
    protected DualFloatAnimation scaleAnimation;
    protected FloatAnimation alphaAnimation;
    /**
     * Pending recomputations: 1 position, 2 scale and size, 4 rotation, 8 alpha; each update
     * method clears its own bit.
     */
    protected int dirtyFlags;
    protected Scene viewport;
    /**
     * Action bits at which propagateEvent stops passing events further up to ancestors; 0 lets
     * every event reach the root.
     */
    protected int eventMask;
    protected Layer renderer;
    protected Matrix matrix;
    /**
     * Mean z of the four transformed quad corners from the last draw; NodeCallback and NodeHandle
     * use its negation as a sort key.
     */
    protected float depth;
    /**
     * x,y pairs of the four quad corners after the last draw, read by containsPoint.
     */
    protected float[] corners;
    protected boolean useDepth;
    protected int zIndex;
    protected NodeCallback callback;
    protected NodeHandle handle;
    protected ArrayList removeList;
    protected float[] tempVec;
    protected String name;
    protected final ShaderProgram stencilProgram;
    /**
     * Behaviour bits: 0x1 scale the offset by the parent's scale, 0x2 inherit scale, 0x4 clip
     * children, 0x8 inherit alpha, 0x20 draw, 0x40 receive events, 0x80 update with the parent.
     */
    protected int flags;
    protected SceneNode parent;
    protected BinaryTree childTree;
    protected TreeIterator childIterator;
    protected TreeIterator reverseIterator;
    protected TreeIterator preorderIterator;
    protected float localX;
    protected float localY;
    /**
     * 0, 1 or 2 anchors the node at the parent's left edge, centre or right edge; alignY uses 0
     * for the top and 2 for the bottom.
     */
    protected int alignX;
    protected int alignY;
    protected float width;
    protected float height;
    protected float zOrder;
    protected int rotationAxis;
    protected float rotation;
    
    static {
        revertRectParam = ParamFactory.getInstance().createParam("revertRect", 1);
        // One stencil layer serves every node; applyStencil points its matrix at the current
        // node's renderer matrix before each use.
        stencilLayer = new Layer();
        SceneNode.stencilLayer.setColorScheme(new ColorScheme());
        SceneNode.stencilLayer.addParam(SceneNode.revertRectParam);
    }
    
    /**
     * init() must run before init(layer, program), because init() resets renderer to null and the
     * second call assigns it.
     */
    public SceneNode(final String name, final Scene viewport, final ShaderProgram program, final Layer layer) {
        this.stencilProgram = ProgramManager.getInstance().getProgram(1);
        this.removeList = new ArrayList();
        this.tempVec = new float[4];
        // The shared stencil layer is pointed at this program on every construction.
        SceneNode.stencilLayer.setProgram(this.stencilProgram);
        this.callback = new NodeCallback(this);
        this.handle = new NodeHandle(this);
        this.name = name;
        this.viewport = viewport;
        this.init();
        this.init(layer, program);
    }
    
    /**
     * Marks all four dirty bits and recomputes the subtree, so every absolute value is rebuilt
     * from the current parent.
     */
    protected static void resetAndUpdate(final SceneNode sceneNode) {
        sceneNode.markDirty(0xF);
        sceneNode.updateTree();
    }
    
    /**
     * Only visible, enabled nodes respond, and enabled starts false. A clipping node (0x4) that is
     * missed does not search its children, so clipped children never get events outside it.
     * Children are asked in reverse iterator order, children without 0x40 are skipped, and the
     * first non-null answer wins. Otherwise the node returns itself if hit, or null.
     */
    @Override
    public InputHandler dispatchEvent(final InputEvent ev) {
        InputHandler inputHandler = null;
        boolean hitSelf = false;
        if (this.visible && this.enabled) {
            if (this.isHit(ev)) {
                hitSelf = true;
            }
            if ((this.flags & 0x4) == 0x0 || hitSelf) {
                this.reverseIterator.reset();
                InputHandler dispatchEvent = null;
                while (this.reverseIterator.hasNext()) {
                    final SceneNode sceneNode = (SceneNode)this.reverseIterator.next();
                    if ((sceneNode.flags & 0x40) == 0x0) {
                        continue;
                    }
                    if ((dispatchEvent = sceneNode.dispatchEvent(ev)) != null) {
                        break;
                    }
                }
                if (dispatchEvent != null) {
                    inputHandler = dispatchEvent;
                }
                else if (hitSelf) {
                    inputHandler = this;
                }
            }
        }
        return inputHandler;
    }
    
    /**
     * zOrder feeds absZ in updatePosition, so a change marks the position bit.
     */
    public void setZOrder(final float newZOrder) {
        if (this.zOrder != newZOrder) {
            this.zOrder = newZOrder;
            this.markDirty(1);
        }
    }
    
    public void setSizeAndPosition(final float newWidth, final float newHeight, final float newX, final float newY) {
        this.setSize(newWidth, newHeight);
        this.setPosition(newX, newY);
    }
    
    /**
     * The rotation axis used in updateMatrix: 0 is z, 1 is x, 2 is y, and 3 means
     * no axis of its own.
     */
    public void setRotationAndAxis(final float rotation, final int rotationAxis) {
        boolean modified = false;
        if (this.rotationAxis != rotationAxis) {
            this.rotationAxis = rotationAxis;
            modified = true;
        }
        if (this.rotation != rotation) {
            this.rotation = rotation;
            modified = true;
        }
        if (modified) {
            this.markDirty(4);
        }
    }
    
    public void markDirty(final int dirtyBits) {
        this.dirtyFlags |= dirtyBits;
    }
    
    /**
     * A value of -1 leaves that axis unchanged. Values other than 0 to 2 are stored here but make
     * updatePosition throw when the node has a parent.
     */
    public void setAlign(final int alignX, final int alignY) {
        boolean modified = false;
        if (alignX != -1 && this.alignX != alignX) {
            this.alignX = alignX;
            modified = true;
        }
        if (alignY != -1 && this.alignY != alignY) {
            this.alignY = alignY;
            modified = true;
        }
        if (modified) {
            this.markDirty(1);
        }
    }
    
    /**
     * removeChild comes first, so re-adding an existing child leaves one entry. zIndex is set
     * before the insert because compareTo orders by it. setParent runs a full subtree update
     * against the new parent, and the onChildAdded hook is called on the child with this node as
     * its argument.
     */
    public void addChild(final SceneNode sceneNode, final int zIndex) {
        this.removeChild(sceneNode);
        sceneNode.setParent(this);
        sceneNode.setZIndex(zIndex);
        synchronized (this.childTree) {
            this.childTree.add(sceneNode);
        }
        sceneNode.onChildAdded(this);
    }
    
    /**
     * Draws this node and every child with flag 0x20, holding childTree. It also records the
     * screen-space quad used by containsPoint and the depth used for ordering.
     */
    public void draw(final RenderContext renderContext) {
        this.updateMatrix();
        // Everything after this reads renderer.getMatrix(), so the node matrix has to be applied
        // first.
        renderContext.applyMatrix(this.matrix.getMatrix(), this.renderer.getMatrix());
        // For vertex programs, copies the context's vertex data and this node's matrix into the
        // layer as well.
        if (ProgramTypes.isVertex(this.renderer.getProgram())) {
            final VertexLayer vertexLayer = (VertexLayer)this.renderer;
            GeometryUtil.copyInto(renderContext.getVertexBuffer(), 3, vertexLayer.getVertices());
            GeometryUtil.copyInto(this.matrix.getMatrix(), 16, vertexLayer.getTransform());
        }
        // Transforms the unit quad corners (±0.5) in order top-right, bottom-right, bottom-left,
        // top-left, keeping x,y in corners and summing z. For example, z values 0.1, 0.1, 0.3 and
        // 0.3 give depth 0.2.
        GlMath.transformVector(this.renderer.getMatrix(), new float[] { 0.5f, 0.5f, 0.0f, 1.0f }, this.tempVec);
        this.corners[0] = this.tempVec[0];
        this.corners[1] = this.tempVec[1];
        float zSum1 = 0.0f + this.tempVec[2];
        GlMath.transformVector(this.renderer.getMatrix(), new float[] { 0.5f, -0.5f, 0.0f, 1.0f }, this.tempVec);
        this.corners[2] = this.tempVec[0];
        this.corners[3] = this.tempVec[1];
        float zSum2 = zSum1 + this.tempVec[2];
        GlMath.transformVector(this.renderer.getMatrix(), new float[] { -0.5f, -0.5f, 0.0f, 1.0f }, this.tempVec);
        this.corners[4] = this.tempVec[0];
        this.corners[5] = this.tempVec[1];
        float zSum3 = zSum2 + this.tempVec[2];
        GlMath.transformVector(this.renderer.getMatrix(), new float[] { -0.5f, 0.5f, 0.0f, 1.0f }, this.tempVec);
        this.corners[6] = this.tempVec[0];
        this.corners[7] = this.tempVec[1];
        this.depth = (zSum3 + this.tempVec[2]) / 4.0f;
        synchronized (this.childTree) {
            this.childIterator.reset();
            while (this.childIterator.hasNext()) {
                final SceneNode sceneNode = (SceneNode)this.childIterator.next();
                if ((sceneNode.flags & 0x20) == 0x0) {
                    continue;
                }
                sceneNode.draw(renderContext);
            }
        }
    }
    
    /**
     * Kinds are 1 position, 2 rotation, 4 scale and 8 alpha, and each must match the cast type, or
     * a ClassCastException is thrown. A replaced animation loses this listener first, so it can no
     * longer toggle runningAnimations. Any other kind throws.
     */
    public void registerAnimation(final Animation animation) {
        final int state = animation.getKind();
        switch (state) {
            case 1: {
                if (this.positionAnimation != null) {
                    this.positionAnimation.removeListener(this);
                }
                (this.positionAnimation = (TripleAnimation)animation).addListener(this);
                break;
            }
            case 2: {
                if (this.rotationAnimation != null) {
                    this.rotationAnimation.removeListener(this);
                }
                (this.rotationAnimation = (IntFloatAnimation)animation).addListener(this);
                break;
            }
            case 4: {
                if (this.scaleAnimation != null) {
                    this.scaleAnimation.removeListener(this);
                }
                (this.scaleAnimation = (DualFloatAnimation)animation).addListener(this);
                break;
            }
            case 8: {
                if (this.alphaAnimation != null) {
                    this.alphaAnimation.removeListener(this);
                }
                (this.alphaAnimation = (FloatAnimation)animation).addListener(this);
                break;
            }
            default: {
                throw new RuntimeException("register state is error " + state);
            }
        }
    }
    
    /**
     * The program is set before renderer.init() runs.
     */
    protected void init(final Layer renderer, final ShaderProgram program) {
        (this.renderer = renderer).setProgram(program);
        this.renderer.init();
    }
    
    /**
     * Writes only the node's quad into the stencil buffer, with depth test, depth writes and
     * colour writes off. GL_ALWAYS with the depth test disabled makes every covered pixel take the
     * increment or decrement. Afterwards depth and colour writes are turned back on
     * unconditionally, whatever their state before.
     */
    protected void applyStencil(final boolean decrement) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
        GLES20.glColorMask(false, false, false, false);
        GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1, 255);
        if (!decrement) {
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_INCR);
        }
        else {
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_DECR);
        }
        SceneNode.stencilLayer.setMatrix(this.renderer.getMatrix());
        this.stencilProgram.setSize(this.viewport.getFrameWidth(), this.viewport.getFrameHeight());
        SceneNode.stencilLayer.apply();
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(true);
        GLES20.glColorMask(true, true, true, true);
    }
    
    /**
     * A negative value leaves that axis unchanged, so setSize(-1, 5) changes only the height. Size
     * sits in absScaleX, so it marks the scale bit rather than a size bit of its own.
     */
    public boolean setSize(final float width, final float height) {
        boolean modified = false;
        if (width >= 0.0f && this.width != width) {
            this.width = width;
            modified = true;
        }
        if (height >= 0.0f && this.height != height) {
            this.height = height;
            modified = true;
        }
        if (modified) {
            this.markDirty(2);
        }
        return modified;
    }
    
    @Override
    public int handleTouch(final InputEvent event) {
        this.propagateEvent(event);
        return this.handleEvent(event);
    }
    
    @Override
    public void fire() {
        this.updateTree();
    }
    
    public void setAlpha(final float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            this.markDirty(8);
        }
    }
    
    public void setSizeAndTopLeft(final float newWidth, final float newHeight, final float newLeft, final float newTop) {
        this.setSize(newWidth, newHeight);
        this.setTopLeft(newLeft, newTop);
    }
    
    /**
     * Flags 0x8, 0x2 and 0x1 each control an inheritance rule, so turning one on marks the dirty
     * bit of the same value for recomputation. Other flags cause no recomputation.
     */
    protected void markDirtyFlags(final int addedFlags) {
        if ((addedFlags & 0x8) != 0x0) {
            this.markDirty(8);
        }
        if ((addedFlags & 0x2) != 0x0) {
            this.markDirty(2);
        }
        if ((addedFlags & 0x1) != 0x0) {
            this.markDirty(1);
        }
    }
    
    /**
     * Only an actual parent change triggers the full recomputation.
     */
    protected void setParent(final SceneNode parent) {
        if (this.parent != parent) {
            this.parent = parent;
            resetAndUpdate(this);
        }
    }
    
    /**
     * A hidden node skips its own applyTransforms in drawTree, but its clip and its children are
     * still drawn.
     */
    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }
    
    /**
     * Unlike setSize, any value is accepted, including negative and zero.
     */
    public boolean setScale(final float scaleX, final float scaleY) {
        boolean modified = false;
        if (this.scaleX != scaleX) {
            this.scaleX = scaleX;
            modified = true;
        }
        if (this.scaleY != scaleY) {
            this.scaleY = scaleY;
            modified = true;
        }
        if (modified) {
            this.markDirty(2);
        }
        return modified;
    }
    
    /**
     * Returns null and does nothing more when the node is not in this tree. detach runs outside
     * the lock and clears the parent and recomputes before the child's onChildRemoved hook runs.
     */
    public SceneNode removeChild(final SceneNode sceneNode) {
        final SceneNode removed;
        synchronized (this.childTree) {
            removed = (SceneNode)this.childTree.remove(sceneNode);
        }
        if (removed != null) {
            removed.detach();
            removed.onChildRemoved(this);
        }
        return removed;
    }
    
    /**
     * Each call adds a new "revertRect" parameter to the renderer, with 2 when highlighted and 0
     * otherwise.
     */
    public void setHighlight(final boolean highlight) {
        float revert;
        if (highlight) {
            revert = 2.0f;
        }
        else {
            revert = 0.0f;
        }
        this.renderer.addParam(ParamFactory.getInstance().createParam("revertRect", 1, revert));
    }
    
    /**
     * The offset is relative to the alignment anchor on the parent; absolute values change only on
     * the next updateTree.
     */
    public boolean setPosition(final float localX, final float localY) {
        boolean modified = false;
        if (this.localX != localX) {
            this.localX = localX;
            modified = true;
        }
        if (this.localY != localY) {
            this.localY = localY;
            modified = true;
        }
        if (modified) {
            this.markDirty(1);
        }
        return modified;
    }
    
    protected void onEvent(final InputEvent inputEvent) {
    }
    
    /**
     * Returns early when every requested bit is already set, and only newly set bits reach
     * markDirtyFlags. For example, with the default 235 (0xEB), addFlags(0x6) passes 0x4, which
     * marks nothing.
     */
    public void addFlags(final int newFlags) {
        if ((~this.flags & newFlags) == 0x0) {
            return;
        }
        final int flags = this.flags;
        this.flags |= newFlags;
        this.markDirtyFlags(~flags & newFlags);
    }
    
    @Override
    public int compareTo(final Object otherNode) {
        int comparison = -1;
        if (this.zIndex == -1) {
            comparison = 1;
        }
        else if (this.zIndex != -2) {
            comparison = this.zIndex - ((SceneNode)otherNode).zIndex;
        }
        return comparison;
    }
    
    /**
     * The position is offset by half the current size, so setSize must come first, as in
     * setSizeAndTopLeft.
     */
    public void setTopLeft(final float newLeft, final float newTop) {
        // Converts a top-left corner to a centre with y pointing up. For example, width 4, height
        // 2, left 0 and top 0 give position (2, -1).
        this.setPosition(this.width / 2.0f + newLeft, newTop - this.height / 2.0f);
    }
    
    public void setZIndex(final int zIndex) {
        this.zIndex = zIndex;
    }
    
    /**
     * Each ancestor gets onEvent and then checks its own eventMask before passing the event on. A
     * node whose mask shares a bit with the action still receives onEvent but stops the climb.
     */
    protected void propagateEvent(final InputEvent inputEvent) {
        if (this.parent != null && (this.eventMask & inputEvent.action) == 0x0) {
            this.parent.onEvent(inputEvent);
            this.parent.propagateEvent(inputEvent);
        }
    }
    
    protected void onChildAdded(final SceneNode sceneNode) {
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public float getAlpha(final boolean isLocal) {
        return isLocal ? this.alpha : this.absAlpha;
    }
    
    public int handleEvent(final InputEvent inputEvent) {
        return 0;
    }
    
    /**
     * flags 235 (0xEB) sets 0x1, 0x2, 0x8, 0x20, 0x40 and 0x80, so nodes by default inherit scale
     * and alpha and are drawn, updated and sent events, but do not clip. dirtyFlags 15 makes the
     * first updateTree compute everything. Axis 3 means no rotation.
     */
    protected void init() {
        this.corners = new float[8];
        this.matrix = new Matrix();
        this.depth = 0.0f;
        this.dirty = true;
        this.renderer = null;
        this.zIndex = 0;
        this.useDepth = true;
        this.eventMask = 0;
        this.flags = 235;
        this.parent = null;
        this.childTree = new BinaryTree();
        this.childIterator = (TreeIterator)this.childTree.iterator();
        this.reverseIterator = (TreeIterator)this.childTree.iteratorOrder(1);
        this.preorderIterator = (TreeIterator)this.childTree.iteratorOrder(2);
        this.localX = 0.0f;
        this.localY = 0.0f;
        this.alignX = 1;
        this.alignY = 1;
        this.width = 1.0f;
        this.height = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.zOrder = 0.0f;
        this.rotationAxis = 3;
        this.rotation = 0.0f;
        this.alpha = 1.0f;
        this.absX = 0.0f;
        this.absY = 0.0f;
        this.absScaleX = 1.0f;
        this.absScaleY = 1.0f;
        this.absZ = 0.0f;
        this.absRotationAxis = 3;
        this.absRotation = 0.0f;
        this.absAlpha = 1.0f;
        this.absScaleXWorld = 1.0f;
        this.absScaleYWorld = 1.0f;
        this.visible = true;
        this.enabled = false;
        this.pending = false;
        this.hidden = false;
        this.runningAnimations = 0;
        this.alphaAnimation = null;
        this.rotationAnimation = null;
        this.scaleAnimation = null;
        this.positionAnimation = null;
        this.dirtyFlags = 15;
        this.hitMask = 0;
    }
    
    /**
     * A clipping node adds one to the stencil under its quad and draws its subtree only where the
     * stencil equals the new level, that is, where the quad overlaps every enclosing clip. For
     * example, a clip nested in a clip draws at level 2. Afterwards the decrement undoes its own
     * increment. This relies on the stencil being 0 wherever no clip has drawn.
     */
    protected void drawTree(int stencilLevel) {
        if (this.visible) {
            // clipping nodes mask their children through the stencil buffer
            final boolean clip = (this.flags & 0x4) != 0x0;
            if (clip) {
                ++stencilLevel;
                GLES20.glEnable(GLES20.GL_STENCIL_TEST);
                this.applyStencil(false);
                GLES20.glStencilFunc(GLES20.GL_EQUAL, stencilLevel, 255);
                GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            }
            if (!this.hidden) {
                this.applyTransforms();
            }
            synchronized (this.childTree) {
                this.childIterator.reset();
                while (this.childIterator.hasNext()) {
                    final SceneNode sceneNode = (SceneNode)this.childIterator.next();
                    if ((sceneNode.flags & 0x20) == 0x0) {
                        continue;
                    }
                    sceneNode.drawTree(stencilLevel);
                }
            }
            if (clip) {
                GLES20.glEnable(GLES20.GL_STENCIL_TEST);
                this.applyStencil(true);
                // Back at level 0 no clip is active, so stencil testing is switched off.
                if (stencilLevel - 1 == 0) {
                    GLES20.glDisable(GLES20.GL_STENCIL_TEST);
                } else {
                    // Later children of the enclosing clip are tested at its level again.
                    GLES20.glStencilFunc(GLES20.GL_EQUAL, stencilLevel - 1, 255);
                    GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
                }
            }
        }
    }
    
    protected void onChildRemoved(final SceneNode sceneNode) {
    }
    
    /**
     * Uses the quad from the last draw, so it is all zeros until the node has been drawn once.
     * isHit supplies points already mapped to the -1..1 range.
     */
    public boolean containsPoint(final float px, final float py) {
        return GlMath.pointInPolygon(4, this.corners, px, py);
    }
    
    public int handleMasked(final InputEvent inputEvent) {
        return 0;
    }
    
    public int getRotationAxis(final boolean isLocal) {
        return isLocal ? this.rotationAxis : this.absRotationAxis;
    }
    
    /**
     * Marks only the nodes in this node's childTree. Deeper descendants are marked when those
     * children recompute and find a change.
     */
    protected void notifyChildren(final int dirtyBits) {
        this.preorderIterator.reset();
        while (this.preorderIterator.hasNext()) {
            ((SceneNode)this.preorderIterator.next()).markDirty(dirtyBits);
        }
    }
    
    public float getRotation(final boolean isLocal) {
        return isLocal ? this.rotation : this.absRotation;
    }
    
    /**
     * Actions 1 and 1024 are tested against the quad. Any other action must carry a bit of 0x68 or
     * it throws, and it hits only if it shares a bit with hitMask. Pixel coordinates map to -1..1
     * with y flipped, so (0, 0) in an 800x600 view becomes (-1, 1), the top-left corner.
     */
    protected boolean isHit(final InputEvent inputEvent) {
        boolean containsPoint = true;
        if (inputEvent.action != 1024 && inputEvent.action != 1) {
            if ((inputEvent.action & 0x68) == 0x0) {
                throw new RuntimeException("cant handle this event " + inputEvent.action);
            }
            containsPoint = ((inputEvent.action & this.hitMask) != 0x0);
        }
        else {
            containsPoint = this.containsPoint(inputEvent.event.getX() * 2.0f / this.viewport.getWidth() - 1.0f, 1.0f - inputEvent.event.getY() * 2.0f / this.viewport.getHeight());
        }
        return containsPoint;
    }
    
    public float getScaleX(final boolean isLocal) {
        return isLocal ? this.scaleX : this.absScaleXWorld;
    }
    
    /**
     * onForward and onCancel each toggle a runningAnimations bit once, so repeated calls for the same
     * state do nothing.
     */
    @Override
    public void onCancel(final int kind) {
        if ((this.runningAnimations & kind) != 0x0) {
            this.runningAnimations &= ~kind;
            this.onUpdate(kind);
        }
    }
    
    protected abstract void prepare();
    
    /**
     * Sets the kind's running bit so the update methods start adding the animation's value.
     */
    @Override
    public void onForward(final int kind) {
        if ((this.runningAnimations & kind) == 0x0) {
            this.runningAnimations |= kind;
            this.onUpdate(kind);
        }
    }
    
    public float getScaleY(final boolean isLocal) {
        return isLocal ? this.scaleY : this.absScaleYWorld;
    }
    
    public NodeHandle getHandle() {
        return this.handle;
    }
    
    /**
     * Maps animation kinds to dirty bits; rotation (2) and scale (4) swap values here. Unknown
     * kinds are ignored, whereas registerAnimation throws on them.
     */
    @Override
    public void onUpdate(final int kind) {
        switch (kind) {
            case 1: {
                this.markDirty(1);
                break;
            }
            case 2: {
                this.markDirty(4);
                break;
            }
            case 4: {
                this.markDirty(2);
                break;
            }
            case 8: {
                this.markDirty(8);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    public float getAbsX(final boolean isLocal) {
        return isLocal ? this.localX : this.absX;
    }
    
    public NodeCallback getCallback() {
        return this.callback;
    }
    
    /**
     * Drops the listener so the animation no longer calls back into this node.
     */
    public void clearAnimation(final int kind) {
        switch (kind) {
            case 1: {
                if (this.positionAnimation != null) {
                    this.positionAnimation.removeListener(this);
                    this.positionAnimation = null;
                    return;
                }
                return;
            }
            case 2: {
                if (this.rotationAnimation != null) {
                    this.rotationAnimation.removeListener(this);
                    this.rotationAnimation = null;
                    return;
                }
                return;
            }
            case 4: {
                if (this.scaleAnimation != null) {
                    this.scaleAnimation.removeListener(this);
                    this.scaleAnimation = null;
                    return;
                }
                return;
            }
            case 8: {
                if (this.alphaAnimation != null) {
                    this.alphaAnimation.removeListener(this);
                    this.alphaAnimation = null;
                    return;
                }
                return;
            }
            default: {
                throw new RuntimeException("register state is error " + kind);
            }
        }
    }
    
    public float getAbsY(final boolean isLocal) {
        return isLocal ? this.localY : this.absY;
    }
    
    public String getName() {
        return this.name;
    }
    
    protected void detach() {
        if (this.parent != null) {
            this.parent = null;
            resetAndUpdate(this);
        }
    }
    
    /**
     * false gives absScaleX, the size after all scaling, not the raw width.
     */
    public float getWidth(final boolean isLocal) {
        return isLocal ? this.width : this.absScaleX;
    }
    
    public int getZIndex() {
        return this.zIndex;
    }
    
    public float getHeight(final boolean isLocal) {
        return isLocal ? this.height : this.absScaleY;
    }
    
    /**
     * Children are gathered holding childTree but detached after it is released. Detaching runs a
     * subtree update and the onChildRemoved callbacks.
     */
    public void removeAllChildren() {
        // The shared list is cleared before and after use, so it holds no nodes between calls.
        this.removeList.clear();
        synchronized (this.childTree) {
            this.preorderIterator.reset();
            while (this.preorderIterator.hasNext()) {
                final SceneNode sceneNode = (SceneNode)this.preorderIterator.next();
                // Removal goes through the iterator because the tree is being traversed.
                this.preorderIterator.remove();
                this.removeList.add(sceneNode);
            }
        }
        for (final SceneNode removed : (ArrayList<SceneNode>)this.removeList) {
            removed.detach();
            removed.onChildRemoved(this);
        }
        this.removeList.clear();
    }
    
    public float getAbsZ(final boolean isLocal) {
        return isLocal ? this.zOrder : this.absZ;
    }
    
    public void render() {
        this.drawTree(0);
    }
    
    protected void applyTransforms() {
        // prepare, the subclass hook, runs first. Then the absolute alpha and the frame size are
        // pushed before the layer is applied.
        this.prepare();
        this.renderer.getPaint().setRatio(this.getAlpha(false), 1.0f);
        this.renderer.getProgram().setSize(this.viewport.getFrameWidth(), this.viewport.getFrameHeight());
        this.renderer.apply();
    }
    
    /**
     * Multiplies local alpha by the animation value while it runs and by the parent's absolute
     * alpha under flag 0x8. For example, 0.5 × 0.8 × 0.5 gives 0.2. Children are notified whenever
     * this recomputes, even without a change. dirty is not set because alpha is not part of the
     * matrix.
     */
    protected void updateAlpha() {
        if ((this.dirtyFlags & 0x8) != 0x0) {
            this.dirtyFlags &= 0xFFFFFFF7;
            float alpha;
            if ((this.runningAnimations & 0x8) == 0x0) {
                alpha = this.alpha;
            }
            else {
                alpha = this.alpha * this.alphaAnimation.getValue();
            }
            if (this.parent != null && (this.flags & 0x8) != 0x0) {
                alpha *= this.parent.getAlpha(false);
            }
            this.absAlpha = alpha;
            this.notifyChildren(8);
        }
    }
    
    /**
     * The animation offset is added to the local values while it runs. Under flag 0x1 the offset
     * is scaled by the parent's scale factors and then moved to the anchor. For example, localX 1,
     * parent factor 2, parent absX 10, parent world width 4 and alignX 0 give 2 + 10 − 2 = 10.
     */
    protected void updatePosition() {
        if ((this.dirtyFlags & 0x1) != 0x0) {
            this.dirtyFlags &= 0xFFFFFFFE;
            float localX;
            float localY;
            float zOrder;
            if ((this.runningAnimations & 0x1) == 0x0) {
                localX = this.localX;
                localY = this.localY;
                zOrder = this.zOrder;
            }
            else {
                localX = this.positionAnimation.getX() + this.localX;
                localY = this.positionAnimation.getY() + this.localY;
                zOrder = this.positionAnimation.getZ() + this.zOrder;
            }
            boolean modified = false;
            // Reads only the parent's absolute values, which updateTree has already brought up to
            // date because parents update before children.
            if (this.parent != null) {
                if ((this.flags & 0x1) != 0x0) {
                    localX *= this.parent.getScaleX(false);
                    localY *= this.parent.getScaleY(false);
                }
                switch (this.alignX) {
                    case 0: {
                        localX += this.parent.getAbsX(false) - this.parent.getWidth(false) / 2.0f;
                        break;
                    }
                    case 1: {
                        localX += this.parent.getAbsX(false);
                        break;
                    }
                    case 2: {
                        localX += this.parent.getAbsX(false) + this.parent.getWidth(false) / 2.0f;
                        break;
                    }
                    default: {
                        throw new RuntimeException("xmodel is error " + this.alignX);
                    }
                }
                switch (this.alignY) {
                    case 0: {
                        localY += this.parent.getAbsY(false) + this.parent.getHeight(false) / 2.0f;
                        break;
                    }
                    case 1: {
                        localY += this.parent.getAbsY(false);
                        break;
                    }
                    case 2: {
                        localY += this.parent.getAbsY(false) - this.parent.getHeight(false) / 2.0f;
                        break;
                    }
                    default: {
                        throw new RuntimeException("ymodel is error " + this.alignY);
                    }
                }
                zOrder += this.parent.getAbsZ(false);
            }
            if (localX != this.absX) {
                this.absX = localX;
                modified = true;
            }
            if (localY != this.absY) {
                this.absY = localY;
                modified = true;
            }
            if (zOrder != this.absZ) {
                this.absZ = zOrder;
                modified = true;
            }
            if (modified) {
                this.notifyChildren(1);
                this.dirty = true;
            }
        }
    }
    
    /**
     * An animation counts only if its axis index equals the node's axis or the node has none (3).
     * Parent rotation is added only when the parent has an axis and it matches, or the node has
     * none. For example, a node on axis 3 under a parent rotated 30 on axis 0 gets 30 on axis 0.
     * Rotations on different axes are not combined.
     */
    protected void updateRotation() {
        if ((this.dirtyFlags & 0x4) != 0x0) {
            this.dirtyFlags &= 0xFFFFFFFB;
            float angle;
            int newAxis;
            if ((this.runningAnimations & 0x2) != 0x0 && (this.rotationAnimation.getIndex() == this.rotationAxis || 3 == this.rotationAxis)) {
                angle = this.rotation + this.rotationAnimation.getValue();
                newAxis = this.rotationAnimation.getIndex();
            }
            else {
                angle = this.rotation;
                newAxis = this.rotationAxis;
            }
            if (this.parent != null) {
                final int parentAxis = this.parent.getRotationAxis(false);
                final float parentRotation = this.parent.getRotation(false);
                if (parentAxis != 3 && (parentAxis == newAxis || newAxis == 3)) {
                    angle += parentRotation;
                    newAxis = parentAxis;
                }
            }
            boolean modified = false;
            if (angle != this.absRotation) {
                this.absRotation = angle;
                modified = true;
            }
            if (newAxis != this.absRotationAxis) {
                this.absRotationAxis = newAxis;
                modified = true;
            }
            if (modified) {
                this.notifyChildren(4);
                this.dirty = true;
            }
        }
    }
    
    /**
     * absScaleX is width times every factor, and absScaleXWorld is the factors alone. For example,
     * width 2, scaleX 1.5 and parent factor 2 give 6 and 3.
     */
    protected void updateScale() {
        if ((this.dirtyFlags & 0x2) != 0x0) {
            this.dirtyFlags &= 0xFFFFFFFD;
            float scaleX;
            float scaleY;
            float factorX;
            float factorY;
            if ((this.runningAnimations & 0x4) == 0x0) {
                scaleX = this.width * this.scaleX;
                scaleY = this.height * this.scaleY;
                factorX = this.scaleX;
                factorY = this.scaleY;
            }
            else {
                final float animatedScaleX = this.scaleAnimation.getPrimaryValue();
                factorX = this.scaleX * animatedScaleX;
                factorY = this.scaleAnimation.getSecondaryValue() * this.scaleY;
                scaleX = this.width * factorX;
                scaleY = this.height * factorY;
            }
            if (this.parent != null && (this.flags & 0x2) != 0x0) {
                final float parentScaleX = this.parent.getScaleX(false);
                final float parentScaleY = this.parent.getScaleY(false);
                scaleX *= parentScaleX;
                scaleY *= parentScaleY;
                factorX *= parentScaleX;
                factorY *= parentScaleY;
            }
            boolean modified = false;
            if (scaleX != this.absScaleX) {
                this.absScaleX = scaleX;
                modified = true;
            }
            if (scaleY != this.absScaleY) {
                this.absScaleY = scaleY;
                modified = true;
            }
            if (factorX != this.absScaleXWorld) {
                this.absScaleXWorld = factorX;
                modified = true;
            }
            if (factorY != this.absScaleYWorld) {
                this.absScaleYWorld = factorY;
                modified = true;
            }
            if (modified) {
                // Children are sent 3, not just 2, because their positions depend on the parent's
                // scale factors and width.
                this.notifyChildren(3);
                this.dirty = true;
            }
        }
    }
    
    /**
     * Alpha, position, rotation and scale are done for this node before its children, since each
     * child reads the parent's fresh absolute values. Children without flag 0x80 are skipped and
     * keep their dirty bits. Unlike draw, this loop does not hold childTree.
     */
    public void updateTree() {
        this.updateAlpha();
        this.updatePosition();
        this.updateRotation();
        this.updateScale();
        this.preorderIterator.reset();
        while (this.preorderIterator.hasNext()) {
            final SceneNode sceneNode = (SceneNode)this.preorderIterator.next();
            if ((sceneNode.flags & 0x80) == 0x0) {
                continue;
            }
            sceneNode.updateTree();
        }
    }
    
    /**
     * Called from draw. It does nothing unless an update method reported a change, so alpha-only
     * changes leave the matrix alone.
     */
    public void updateMatrix() {
        if (this.dirty) {
            this.dirty = false;
            this.matrix.reset();
            // Translate, then rotate, then scale, so vertices are scaled first, rotated next and
            // moved last. Axis 3 skips rotation.
            this.matrix.translate(this.absX, this.absY, this.absZ);
            switch (this.absRotationAxis) {
                case 0: {
                    this.matrix.rotate(this.absRotation, 0.0f, 0.0f, 1.0f);
                    break;
                }
                case 1: {
                    this.matrix.rotate(this.absRotation, 1.0f, 0.0f, 0.0f);
                    break;
                }
                case 2: {
                    this.matrix.rotate(this.absRotation, 0.0f, 1.0f, 0.0f);
                    break;
                }
                default: {
                    break;
                }
            }
            this.matrix.scale(this.absScaleX, this.absScaleY, 1.0f);
        }
    }
    
    public boolean isHidden() {
        return this.hidden;
    }
}
