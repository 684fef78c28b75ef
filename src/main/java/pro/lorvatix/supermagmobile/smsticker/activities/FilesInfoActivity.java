package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import pro.lorvatix.supermagmobile.smsticker.R;

/**
 * Help screen about the label and catalog files. Each paragraph is a SpannableString whose color
 * spans are placed by character offsets into the text.
 */
public class FilesInfoActivity extends SmActivity {

    private TextView mText1, mText11, mText12, mText13, mText14;

    public FilesInfoActivity() {
        super(R.layout.activity_filesinfo, R.string.activity_files_title, R.menu.min_menu, true);
    }

    protected void onCreate1(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String sText1 = " Все файлы этикеток и справочников должны располагатся в дирректории \"Downloads\\SmSticker\". Все файлы должны иметь кодировку ";
        SpannableString spannableString1 = new SpannableString(sText1 + "UTF-8.");
        // 69 and 90 are fixed offsets into sText1. Editing the sentence shifts them, and setSpan
        // throws if the end passes the string length.
        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                69, 90, 0);
        // The span starts at sText1.length(), where "UTF-8." begins. Five characters color "UTF-8"
        // but not the period.
        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_kegaerr_border)),
                sText1.length(), sText1.length()+5, 0);

        // The spans above only need resources. View lookups come after this call.
        super.onCreate(savedInstanceState);

        mText1 = findViewById(R.id.text1);
        mText1.setText(spannableString1, TextView.BufferType.SPANNABLE);
        // setJustificationMode exists only from API 26.
        mText1.setJustificationMode( Layout.JUSTIFICATION_MODE_INTER_WORD);

        mText11 = findViewById(R.id.text11);
        mText11.setText(" Описание файлов:");

        mText12 = findViewById(R.id.text12);
        String sText3 = " kega.slb - файл шаблона этикетки для печати этикетки крана при постановке кега на кран. Этикетка должна содержать штрихкод с информацией о кеге для его сканирования при розливе и печати этикетки для потребительской тары.";
        SpannableString spannableString3 = new SpannableString(sText3);
        // 0..9 is " kega.slb", including its leading space.
        spannableString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                0, 9, 0);
        mText12.setText(spannableString3, TextView.BufferType.SPANNABLE);
        mText12.setJustificationMode( Layout.JUSTIFICATION_MODE_INTER_WORD);

        mText13 = findViewById(R.id.text13);
        // sText4 and sText5 are exact prefixes of sText6, used only to place span starts. They
        // must stay character-for-character prefixes. sText4.length()+8 covers "kega.slb", and
        // sText5.length()+11 covers " bottle.slb".
        String sText4 = " bottle.slb - файл шаблона этикетки для печати этикетки, для потребительской тары со штрихкодом, с информацией для продажи по кассе.\n Файлы ";
        String sText5 = " bottle.slb - файл шаблона этикетки для печати этикетки, для потребительской тары со штрихкодом, с информацией для продажи по кассе.\n Файлы kega.slb и ";
        String sText6 = " bottle.slb - файл шаблона этикетки для печати этикетки, для потребительской тары со штрихкодом, с информацией для продажи по кассе.\n Файлы kega.slb и  bottle.slb загружаются в программу автоматически.";
        SpannableString spannableString4 = new SpannableString(sText6);
        spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                0, 11, 0);
        spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                sText4.length(), sText4.length()+8, 0);
        spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                sText5.length(), sText5.length()+11, 0);
        mText13.setText(spannableString4, TextView.BufferType.SPANNABLE);
        mText13.setJustificationMode( Layout.JUSTIFICATION_MODE_INTER_WORD);

        mText14 = findViewById(R.id.text14);
        // sText9 grows piece by piece, and sText10..13 keep its length before each piece. Each
        // span starts at one of these lengths and uses a fixed count that must match the appended
        // text. For example, sText10.length()+3 covers the quoted ";", and sText12.length()+20
        // covers the quoted section name.
        String sText7 = " articles.csv - файл с данными о товарах. Формат строки:";
        String sText8 = " articles.csv - файл с данными о товарах. Формат строки: Артикул;Название товара;Штрихкод\n Например:\n";
        String sText9 = " articles.csv - файл с данными о товарах. Формат строки: Артикул;Название товара;Штрихкод\n Например:\nЦ000001;Пиво \"Сказка\" светлое оригинальное 5%;4601573000617\n";
        sText9 += "Разделитель полей ";
        String sText10 = sText9;
        sText9 += "\";\" не должен встречаться в полях данных.\n Файл ";
        String sText11 = sText9;
        sText9 += " articles.csv загружается в разделе ";
        String sText12 = sText9;
        sText9 += "\"Справочник товаров\" пунктом выпадающего меню ";
        String sText13 = sText9;
        sText9 += "\"Загрузка из файла\".";
        SpannableString spannableString2 = new SpannableString(sText9);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                0, 13, 0);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_kegaerr_border)),
                sText7.length(), sText7.length()+33, 0);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                sText8.length(), sText8.length()+59, 0);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_kegaerr_border)),
                sText10.length(), sText10.length()+3, 0);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                sText11.length(), sText11.length()+13, 0);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                sText12.length(), sText12.length()+20, 0);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                sText13.length(), sText13.length()+19, 0);
        mText14.setText(spannableString2, TextView.BufferType.SPANNABLE);
        mText14.setJustificationMode( Layout.JUSTIFICATION_MODE_INTER_WORD);
    }

}
