package com.melnenix.kindergartenfunfree.activity;

// One drawn path, the unit that CommandManager keeps on its undo and redo stacks
public class DrawingPath {
}
