/*
 * Builds one labelled edit box per ComboConfig key, filled from getText, and a Done button. Done
 * writes each box back through setText, saves, and returns to the parent screen. Leaving any other
 * way returns without writing anything. Rows, boxes and labels are matched to KEYS by index, so
 * LABELS and KEYS must keep the same length and order.
 */
package com.example.combomod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Settings screen: a labelled text box for each setting and a Done button that keeps each value that
 * parses, saves and goes back. Escape goes back without saving.
 */
public class ComboConfigScreen extends Screen {

    /** Labels for ComboConfig.KEYS, in the same order. */
    private static final String[] LABELS = {"HUD offset X", "HUD offset Y", "HUD scale", "Bad colour",
            "Good colour", "Best colours", "Session line colour", "All Time line colour",
            "On-screen star colour", "All Time star colour"};
    private static final int ROW_HEIGHT = 24;
    private static final int TOP = 32;

    private final Screen parent;
    private final List<EditBox> boxes = new ArrayList<>();

    public ComboConfigScreen(Screen parent) {
        super(Component.literal("Combo Mod Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init can run more than once for the same screen. Done pairs boxes.get(i) with KEYS[i],
        // so boxes left from an earlier layout would shift that pairing.
        boxes.clear();
        for (int i = 0; i < ComboConfig.KEYS.length; i++) {
            // On the 640-wide GUI each box starts at x 230, and row i sits at y 32 + 24i. For
            // example, row 4 is at y 128 to 146.
            EditBox box = new EditBox(font, width / 2 - 90, TOP + i * ROW_HEIGHT, 330, 18,
                    Component.literal(LABELS[i]));
            // Room for the six best colours.
            box.setMaxLength(64);
            box.setValue(ComboConfig.getText(ComboConfig.KEYS[i]));
            boxes.add(addRenderableWidget(box));
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            // A box whose text fails to parse leaves its setting as it was, yet save still runs
            // and writes every setting.
            for (int i = 0; i < boxes.size(); i++) ComboConfig.setText(ComboConfig.KEYS[i], boxes.get(i).getValue());
            ComboConfig.save();
            minecraft.setScreen(parent);
        }).bounds(width / 2 - 50, TOP + ComboConfig.KEYS.length * ROW_HEIGHT + 4, 100, 20).build());
    }

    @Override
    public void onClose() {
        // Escape lands here and skips setText and save, so edits in the boxes are dropped.
        minecraft.setScreen(parent);
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        context.drawString(font, title.getString(), width / 2 - font.width(title.getString()) / 2, 12, 0xFFFFFFFF, true);
        for (int i = 0; i < LABELS.length; i++) {
            // Each label is right-aligned to end 96 px left of centre, 6 px before the boxes start
            // at centre minus 90.
            context.drawString(font, LABELS[i], width / 2 - 96 - font.width(LABELS[i]), TOP + i * ROW_HEIGHT + 5,
                    0xFFCCCCCC, true);
        }
    }
}
