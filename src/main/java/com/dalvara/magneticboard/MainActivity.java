/*
 * Builds the board screen and wires its three controls to DrawingView. The tool spinner is filled
 * from ToolType values and the colour spinner from the COLORS resource names, so spinner positions
 * index those arrays directly. A tool choice goes through the static fields of BoardState, and a
 * pencil also sets a stroke width. Each eraser slider change erases the span between the previous
 * and the new slider position, so the activity keeps that previous position between callbacks.
 */
package com.dalvara.magneticboard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The board screen: a tool and a colour chooser above the DrawingView, and the eraser slider
 * below it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These are resource ids, not ARGB values. Their order sets both the colour spinner's labels
     * and the id each position selects.
     */
    private static final int[] COLORS = {R.color.black, R.color.red, R.color.blue, R.color.green};

    private DrawingView drawingView;
    private int eraserPosition = 0; // the slider's previous position, in thousandths of the width

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawingView = findViewById(R.id.board);

        Spinner tools = findViewById(R.id.tool);
        tools.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ToolType.values()));
        tools.setOnItemSelectedListener(new Chooser() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was filled from the same values() array, so the position equals the
                // ordinal.
                selectTool(ToolType.values()[position]);
            }
        });

        // Labels are the resource entry names, so R.color.red is listed as "red".
        String[] colorNames = new String[COLORS.length];
        for (int i = 0; i < COLORS.length; i++)
            colorNames[i] = getResources().getResourceEntryName(COLORS[i]);
        Spinner colors = findViewById(R.id.color);
        colors.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, colorNames));
        colors.setOnItemSelectedListener(new Chooser() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // DrawingView receives the resource id itself, not a resolved colour.
                drawingView.setColor(COLORS[position]);
            }
        });

        ((SeekBar) findViewById(R.id.eraser)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The old and new positions let every strip crossed since the last callback be
                // erased in either direction. For example, 900 then 600 erases 600..900. The
                // callback runs for programmatic setProgress too, because fromUser is not checked.
                drawingView.eraseRegion(eraserPosition, progress);
                // This must follow the erase, which needs the old position.
                eraserPosition = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Sets BoardState.tool before freeHand, as DrawingView switches on the tool whenever freeHand
     * is off. The pencils draw freehand, each with its own width; every other tool stamps shapes.
     */
    private void selectTool(ToolType tool) {
        BoardState.tool = tool;
        BoardState.freeHand = true;
        switch (tool) {
            case PENCIL_SMALL: drawingView.setStrokeWidth(5); break;
            case PENCIL_MEDIUM: drawingView.setStrokeWidth(12); break;
            case PENCIL_LARGE: drawingView.setStrokeWidth(25); break;
            // freeHand was set true above, so only the non-pencil tools have to turn it back off.
            default: BoardState.freeHand = false; break;
        }
    }

    /**
     * This lets each spinner listener supply only onItemSelected, and a cleared selection is
     * ignored.
     */
    private abstract static class Chooser implements AdapterView.OnItemSelectedListener {
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
