package com.quatarel.newthefair.base.view;

public class EmptyLayout {
}
