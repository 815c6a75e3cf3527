package com.valrabex.account.components.core.app.launcher;

import java.io.Serializable;

// 用于打开界面, 界面传值的 base class
public class NuanPageLauncher implements Serializable {
}
