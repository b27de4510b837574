/*
 * Collects a name and a font and returns both to MainActivity as the result of RC_NAME_STYLE. The
 * preview mirrors the text field on every edit and takes the chosen font through addFontStyle,
 * which also records the font for Done. Done trims the name, refuses an empty one with a toast,
 * and otherwise sets RESULT_OK and finishes.
 */
package org.valtavel.namestyle;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.valtavel.namestyle.adapter.FontStyleAdapter;
import org.valtavel.namestyle.utils.Constants;
import org.valtavel.namestyle.utils.Utils;

/**
 * Takes the name and one font of the FontFamily array, previews them, and returns both to the
 * editor under Constants.NAME_TEXT and Constants.NAME_FONT.
 */
public class NameStyleActivity extends AppCompatActivity {

    EditText etName;
    TextView tvPreview;
    RecyclerView rvFonts;
    Button btnDone;
    String[] mFontFamily;
    /**
     * The asset path of the chosen font. onCreate sets it to the first entry, so Done can send a
     * font even if none was picked.
     */
    String mFont;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_style);
        etName = (EditText) findViewById(R.id.etName);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        rvFonts = (RecyclerView) findViewById(R.id.rvFonts);
        btnDone = (Button) findViewById(R.id.btnDone);

        mFontFamily = getResources().getStringArray(R.array.FontFamily);
        // This must run after tvPreview and mFontFamily are set, since it reads both; it also
        // throws if the FontFamily array is empty.
        addFontStyle(0);
        rvFonts.setLayoutManager(new LinearLayoutManager(this));
        rvFonts.setAdapter(new FontStyleAdapter(this));

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview shows the raw text, including spaces that Done later trims off.
                tvPreview.setText(s);
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "  Ana " is returned as "Ana", while input of only spaces trims to
                // "" and is refused.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Utils.showToast(NameStyleActivity.this, getString(R.string.enter_name));
                    return;
                }
                Intent result = new Intent();
                result.putExtra(Constants.NAME_TEXT, name);
                result.putExtra(Constants.NAME_FONT, mFont);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * Shows the preview in the font of FontFamily[position], which Done then returns.
     */
    public void addFontStyle(int position) {
        // An index outside the FontFamily array throws, so callers must pass a position from the
        // list of fonts.
        mFont = mFontFamily[position];
        tvPreview.setTypeface(Typeface.createFromAsset(getAssets(), mFont));
    }
}
