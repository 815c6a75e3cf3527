/*
 * Reads page and title bar styling once from the theme attributes in R.styleable.ExPageStyle into
 * public fields that PageContainer uses when it creates the title bar. Missing dimensions and
 * resource ids read as 0, and missing colors read as black.
 */
package com.ex.android.app.page.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.ex.android.R;
import com.ex.android.widget.view.nav.TitleBar;

/**
 * Page容器的样式
 */
public class PageStyle {

  public int titleBarHeight;
  public int titleBarBackgroundResId;
  public int titleBarContentTop;

  public TitleBar.Style titleBarStyle;

  public PageStyle(Context context) {
    // Resolved against the context's theme. If no array is returned, every field stays 0 and
    // titleBarStyle stays null.
    TypedArray a = context.obtainStyledAttributes(R.styleable.ExPageStyle);
    if (a == null) {
      return;
    }

    titleBarHeight =
        a.getDimensionPixelSize(R.styleable.ExPageStyle_exPageTitleBarHeight, 0);
    titleBarBackgroundResId = a.getResourceId(R.styleable.ExPageStyle_exPageTitleBarBgResId, 0);
    titleBarContentTop = a.getDimensionPixelSize(R.styleable.ExPageStyle_exPageTitleBarContentTop, 0);

    titleBarStyle = new TitleBar.Style();
    titleBarStyle.backIconResId = a.getResourceId(R.styleable.ExPageStyle_exPageTitleBarBackIcon, 0);
    titleBarStyle.middleTextColor = a.getColor(R.styleable.ExPageStyle_exPageTitleBarMiddleTextColor, Color.BLACK);
    titleBarStyle.middleTextSize = a.getDimensionPixelSize(R.styleable.ExPageStyle_exPageTitleBarMiddleTextSize, 0);
    titleBarStyle.sideTextColor = a.getColor(R.styleable.ExPageStyle_exPageTitleBarSideTextColor, Color.BLACK);
    titleBarStyle.sideTextSize = a.getDimensionPixelSize(R.styleable.ExPageStyle_exPageTitleBarSideTextSize, 0);

    // The TypedArray is recycled only after the last read, since the fields already hold the
    // values read from it.
    a.recycle();
  }

}
