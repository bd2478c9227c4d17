/*
 * Holds a pressed and a selected flag driven by input events, and reports presses, clicks and
 * releases to listeners. handleEvent routes each event by its action code to one handler; the
 * handlers set or clear the flags and call the listener for that kind of event. setPressed and
 * setSelected act only on a real change, calling the subclass hook before the listener. reset
 * clears both flags and climbs the parent chain.
 */
package com.cydevia.anim;

import com.cydevia.anim2.Scene;
import com.cydevia.core.InputEvent;
import com.cydevia.layer.Layer;
import com.cydevia.gl.ShaderProgram;

public abstract class StateComponent extends SceneNode {
    protected boolean pressed;
    protected boolean selected;
    protected ReleaseListener releaseListener;
    protected PressListener pressListener;
    protected ActionListener clickListener;
    protected PressedListener pressedListener;
    protected SelectionListener selectionListener;

    public StateComponent(final String name, final Scene scene, final ShaderProgram program, final Layer renderer) {
        super(name, scene, program, renderer);
        // Enabling does not reset; only disabling does.
        setEnabled(true);
    }

    protected void onPressEnd() {
    }

    @Override
    public void reset() {
        // Repeats up the parent chain, so every ancestor is cleared too.
        setPressed(false);
        setSelected(false);
        if (parent != null) {
            parent.reset();
        }
    }

    public void setPressListener(final PressListener pressListener) {
        this.pressListener = pressListener;
    }

    public void setReleaseListener(final ReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    public void setClickListener(final ActionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        // Disabling ends any press or selection in progress.
        if (!enabled) {
            reset();
        }
    }

    @Override
    public int handleEvent(final InputEvent event) {
        var flags = 0;
        // Any action sharing a bit with hitMask goes to handleMasked before the exact codes are
        // tested; an action matching none gives 0.
        if ((event.action & hitMask) != 0) {
            flags = handleMasked(event);
        } else if (event.action == 1024) {
            flags = handlePress(event);
        } else if (event.action == 1) {
            flags = handleDown(event);
        } else if (event.action == 2) {
            flags = handleUp(event);
        } else if (event.action == 256) {
            flags = handleClick(event);
        } else if (event.action == 512) {
            flags = handleExit(event);
        } else if (event.action == 2048) {
            flags = handleLongClick(event);
        } else if (event.action == 128) {
            flags = handleRelease(event);
        } else if (event.action == 16) {
            flags = handleHover(event);
        }
        return flags;
    }

    @Override
    protected void init() {
        super.init();
        pressed = false;
        selected = false;
        // Only the release and click listeners are cleared; the press, pressed and selection
        // listeners keep their values.
        releaseListener = null;
        clickListener = null;
    }

    protected int handleRelease(final InputEvent event) {
        if (releaseListener != null) {
            // The listener runs while both flags still hold their old values.
            releaseListener.onRelease(this, event, false);
        }
        setSelected(false);
        setPressed(false);
        return 0;
    }

    protected int handlePress(final InputEvent event) {
        if (pressListener != null) {
            pressListener.onPress(this, event, true);
        }
        return 0;
    }

    protected int handleDown(final InputEvent event) {
        // Selected is set before pressed, so onSelected runs before onPressStart, and the listener
        // sees both true.
        setSelected(true);
        setPressed(true);
        if (pressListener != null) {
            pressListener.onPress(this, event, false);
        }
        return 2962;
    }

    protected int handleClick(final InputEvent event) {
        if (clickListener != null) {
            // The listener runs before pressed is cleared; ScrollList depends on this, since
            // onDrag ignores an unpressed list.
            clickListener.onAction(this, event, false);
        }
        setSelected(false);
        setPressed(false);
        return 128;
    }

    protected int handleLongClick(final InputEvent event) {
        if (clickListener != null) {
            clickListener.onAction(this, event, true);
        }
        // Only selection is cleared, so pressed stays set until another event or reset clears it.
        setSelected(false);
        return 2962;
    }

    @Override
    protected void detach() {
        // Detaching a pressed node resets the parent chain first.
        if (parent != null && pressed) {
            parent.reset();
        }
        super.detach();
    }

    protected int handleUp(final InputEvent event) {
        setSelected(false);
        setPressed(false);
        return 128;
    }

    protected int handleHover(final InputEvent event) {
        setSelected(false);
        setPressed(false);
        return 0;
    }

    protected int handleExit(final InputEvent event) {
        // Exit clears selection but keeps pressed.
        setSelected(false);
        return 2322;
    }

    protected void setSelected(final boolean selected) {
        // Does nothing when unchanged, so hooks and listeners fire once per real transition.
        if (this.selected != selected) {
            this.selected = selected;
            if (this.selected) {
                onSelected();
            } else {
                onDeselected();
            }
            if (selectionListener != null) {
                selectionListener.onSelectedChanged(this, this.selected);
            }
        }
    }

    protected void setPressed(final boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            if (pressed) {
                onPressStart();
            } else {
                onPressEnd();
            }
            if (pressedListener != null) {
                pressedListener.onPressedChanged(this, this.pressed);
            }
        }
    }

    protected void onPressStart() {
    }

    protected void onSelected() {
    }

    protected void onDeselected() {
    }
}
