// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.vivo.widget.hover.base;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class BaseHoverAnimator {

}
