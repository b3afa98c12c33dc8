/*
 * IMvtService implementation that declares no fields or methods of its own.
 */
package com.velralio.lib.mvt.impl;

import com.velralio.base.interfaces.IMvtService;

public class MvtServiceImpl implements IMvtService{
}
