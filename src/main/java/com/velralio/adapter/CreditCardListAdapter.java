/*
 * Renders saved credit cards. Each row shows a masked holder name, the bank name, and a spaced
 * partial card number, plus a tip when verification is on but the card's bank is marked
 * unsupported. getView inflates a fresh row each time and onListItemPopulate fills it. The two
 * static masking helpers also work on their own.
 */
package com.velralio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Utils;
import com.velralio.hotel.ui.R;
import com.velralio.payment.entity.CreditCardInfo;

import java.util.HashMap;
import java.util.List;

public class CreditCardListAdapter extends BaseAdapter {

  public static final int STRINGMASK_MODE_ALL = 0;

  public static final int STRINGMASK_MODE_KEEPPREFIX = 1;

  public static final int STRINGMASK_MODE_KEEPSUFFIX = 2;

  private final List<CreditCardInfo> mCreditCards;

  private final BaseActivity mContext;
  
  private final boolean isOpenCA;
  
  /**
   * Maps a card type id to whether that bank supports the verification. Ids absent from the map
   * get no tip.
   */
  private final HashMap<String, Boolean> checkBankSupportCA;

  private static final String TAG = "CreditCardListAdapter";

  public CreditCardListAdapter(BaseActivity context, 
      List<CreditCardInfo> creditcards, boolean isOpenCA, HashMap<String, Boolean> checkBankSupport) {
    mContext = context;
    mCreditCards = creditcards;
    this.isOpenCA = isOpenCA;
    this.checkBankSupportCA = checkBankSupport;
  }

  /**
   * get masked string
   * 
   * @param src
   *            string to mask
   * @param mode
   *            one of the STRINGMASK_MODE_* constants
   * @param remainsize
   *            number of characters left unmasked
   * @return the masked string
   */
  public static final String generateStringMask(final String src, final int mode,
      final int remainsize) {
    // Example for 'abcdef' with remainsize 2: KEEPPREFIX gives 'ab****', KEEPSUFFIX gives
    // '****ef', and ALL gives '******'. remainsize must not exceed the source length.
    StringBuffer buffer = new StringBuffer();
    int masksize = src.length();
    if (mode == STRINGMASK_MODE_KEEPPREFIX) {
      buffer.append(src.subSequence(0, remainsize));
      masksize -= remainsize;
    }
    if (mode == STRINGMASK_MODE_KEEPSUFFIX) {
      masksize -= remainsize;
    }

    for (int i = 0; i < masksize; i++) {
      buffer.append('*');
    }
    if (mode == STRINGMASK_MODE_KEEPSUFFIX) {
      buffer.append(src.subSequence(src.length() - remainsize, src.length()));
    }
    return buffer.toString();
  }

  /**
   * credit card no display
   * 
   * @param src
   * @param start
   *            unmask start (1-based)
   * @param masksize
   *            unmask end (exclusive, 0-based)
   */
  public static String getCreditcardDisplayedStr(String src, int start, int masksize) {
    // Starts fully masked, then copies back the characters at indices start-1 through masksize-1.
    // A start of 0 or below counts as 1. With start 9 and masksize 12 on a 16-digit number, only
    // digits 9 to 12 show. masksize must not exceed the length.
    StringBuffer buffer = new StringBuffer();
    int len = src.length();
    for (int i = 0; i < len; i++) {
      buffer.append('*');
    }
    if (start <= 0) {
      start = 1;
    }
    for (int i = start - 1; i < masksize; i++) {
      buffer.setCharAt(i, src.charAt(i));
    }
    return buffer.toString();
  }

  @Override
  public int getCount() {
    return mCreditCards.size();
  }

  @Override
  public Object getItem(int position) {
    return mCreditCards.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View item = LayoutInflater.from(mContext).inflate(R.layout.creditcardinfo_item, parent, false);
    onListItemPopulate(item, position);
    return item;
  }

  protected void onListItemPopulate(final View item, final int position) {
    CreditCardInfo info = mCreditCards.get(position);
    String holder_name = info.HolderName;
    // For cards with a non-zero Id, the first character of the holder name is replaced, e.g. 'Abc'
    // becomes '*bc'. Names that already start with '*' are left as they are.
    if (info.Id != 0 && holder_name.length() > 0 && !holder_name.startsWith("*")) {
      holder_name = "*" + holder_name.substring(1);
    }

    ((TextView) item.findViewById(R.id.holder_name)).setText(holder_name);
    ((TextView) item.findViewById(R.id.bank_name)).setText(info.CreditCardType.Name);
    String realcrearditCardNo = Utils.decodingAndDecrypt(info.CreditCardNumber);
    String displayStr = realcrearditCardNo;
    // A card with Id 0, or a number already starting with '*', is shown as decrypted without
    // further masking.
    if (info.Id != 0 && !realcrearditCardNo.startsWith("*")) {
      displayStr = getCreditcardDisplayedStr(realcrearditCardNo, 9, 12);
    }
    // Keeps the first 12 characters and splits them into groups of four with four spaces between,
    // e.g. '********dddd' becomes '****    ****    dddd'. The number must have at least 12
    // characters.
    StringBuffer buffer = new StringBuffer(displayStr.substring(0, 12));
    buffer.insert(4, "    ").insert(12, "    ");
    ((TextView) item.findViewById(R.id.creditcard_no)).setText(buffer.toString());
    
    TextView caTips = (TextView) item.findViewById(R.id.ca_tips);
    // Cleared first so that the tip appears only when all the checks below pass.
    caTips.setText("");
    if(isOpenCA && null != checkBankSupportCA && null != info.getCreditCardType() && 
        checkBankSupportCA.containsKey(info.getCreditCardType().getId()) && 
        !checkBankSupportCA.get(info.getCreditCardType().getId())) {
      caTips.setText(mContext.getString(R.string.ca_cant_support));
    }

  }
}
