/*
 * Keeps drawn paths in two synchronized lists used as stacks. Adding a path clears redo, undo
 * moves the newest path onto redo, and redo moves it back. Example: add A, add B, then undo leaves
 * current [A] and redo [B]; adding C then drops B for good.
 */
package com.melnenix.kindergartenfunfree.beans;

import com.melnenix.kindergartenfunfree.activity.DrawingPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Undo and redo stacks of the drawn paths
public class CommandManager {

    private List<DrawingPath> currentStack = Collections.synchronizedList(new ArrayList<DrawingPath>());
    private List<DrawingPath> redoStack = Collections.synchronizedList(new ArrayList<DrawingPath>());

    public void addCommand(DrawingPath command) {
        redoStack.clear();
        currentStack.add(command);
    }

    public void undo() {
        if (hasMoreUndo()) {
            redoStack.add(currentStack.remove(currentStack.size() - 1));
        }
    }

    public void redo() {
        if (hasMoreRedo()) {
            currentStack.add(redoStack.remove(redoStack.size() - 1));
        }
    }

    public boolean hasMoreUndo() {
        return !currentStack.isEmpty();
    }

    public boolean hasMoreRedo() {
        return !redoStack.isEmpty();
    }

    public void clearAllPath() {
        currentStack.clear();
        redoStack.clear();
    }

    /**
     * Returns the live list itself, so changes made by the caller affect this manager.
     */
    public List<DrawingPath> getCurrentStack() {
        return currentStack;
    }
}
