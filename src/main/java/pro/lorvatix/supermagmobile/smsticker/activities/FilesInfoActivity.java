/*
 * Shows a help screen about the files that go in the Downloads\SmSticker folder: the kega.slb and
 * bottle.slb label templates and the articles.csv product list. Everything happens in onCreate,
 * which builds four fixed Russian texts as SpannableStrings and colors chosen ranges with
 * ForegroundColorSpan. Two colors are used: R.color.color_title for file names, the folder path,
 * the sample line and menu names, and R.color.color_kegaerr_border for the encoding and the field
 * format. Each span range comes from a hard-coded character count or from the length of a prefix
 * string, so any change to a text needs matching changes to its numbers.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import pro.lorvatix.supermagmobile.smsticker.R;

public class FilesInfoActivity extends SmActivity {

    private TextView mText1, mText11, mText12, mText13, mText14;

    /**
     * Passes the layout, title string and menu ids to SmActivity, so this class never calls
     * setContentView itself.
     */
    public FilesInfoActivity() {
        super(R.layout.activity_filesinfo, R.string.activity_files_title, R.menu.min_menu, true);
    }

    protected void onCreate1(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Counting from zero, index 69 is the opening quote of the folder path and index 89 its
        // closing quote, because the Java \\ is a single backslash. So the span 69..90 colors the
        // quoted path including both quotes.
        String introText = " Все файлы этикеток и справочников должны располагатся в дирректории \"Downloads\\SmSticker\". Все файлы должны иметь кодировку ";
        SpannableString introSpan = new SpannableString(introText + "UTF-8.");
        // 69 and 90 are fixed offsets into introText. Editing the sentence shifts them, and setSpan
        // throws if the end passes the string length.
        introSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                69, 90, 0);
        // The span starts at introText.length(), where "UTF-8." begins. Five characters color
        // "UTF-8" but not the period.
        introSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_kegaerr_border)),
                introText.length(), introText.length()+5, 0);

        // Every findViewById call comes after super.onCreate. Building the spans first only needs
        // getResources, which is already available at this point.
        super.onCreate(savedInstanceState);

        mText1 = findViewById(R.id.text1);
        // BufferType.SPANNABLE keeps the span objects in the TextView's text, so the colors are
        // shown.
        mText1.setText(introSpan, TextView.BufferType.SPANNABLE);
        mText1.setJustificationMode( Layout.JUSTIFICATION_MODE_INTER_WORD);

        mText11 = findViewById(R.id.text11);
        mText11.setText(" Описание файлов:");

        mText12 = findViewById(R.id.text12);
        String kegaLabelText = " kega.slb - файл шаблона этикетки для печати этикетки крана при постановке кега на кран. Этикетка должна содержать штрихкод с информацией о кеге для его сканирования при розливе и печати этикетки для потребительской тары.";
        SpannableString kegaLabelSpan = new SpannableString(kegaLabelText);
        // The range 0..9 covers " kega.slb", which is the leading space plus 8 characters.
        kegaLabelSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                0, 9, 0);
        mText12.setText(kegaLabelSpan, TextView.BufferType.SPANNABLE);
        mText12.setJustificationMode( Layout.JUSTIFICATION_MODE_INTER_WORD);

        mText13 = findViewById(R.id.text13);
        // bottleBeforeKega and bottleBeforeBottle are exact prefixes of bottleLabelText, used only
        // to place span starts. They must stay character-for-character prefixes.
        // bottleBeforeKega.length()+8 covers "kega.slb", and bottleBeforeBottle.length()+11 covers
        // " bottle.slb".
        String bottleBeforeKega = " bottle.slb - файл шаблона этикетки для печати этикетки, для потребительской тары со штрихкодом, с информацией для продажи по кассе.\n Файлы ";
        String bottleBeforeBottle = " bottle.slb - файл шаблона этикетки для печати этикетки, для потребительской тары со штрихкодом, с информацией для продажи по кассе.\n Файлы kega.slb и ";
        String bottleLabelText = " bottle.slb - файл шаблона этикетки для печати этикетки, для потребительской тары со штрихкодом, с информацией для продажи по кассе.\n Файлы kega.slb и  bottle.slb загружаются в программу автоматически.";
        SpannableString bottleLabelSpan = new SpannableString(bottleLabelText);
        // The range 0..11 covers " bottle.slb", which is the leading space plus 10 characters. The
        // two later spans color the file names in the second sentence.
        bottleLabelSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                0, 11, 0);
        bottleLabelSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                bottleBeforeKega.length(), bottleBeforeKega.length()+8, 0);
        bottleLabelSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                bottleBeforeBottle.length(), bottleBeforeBottle.length()+11, 0);
        mText13.setText(bottleLabelSpan, TextView.BufferType.SPANNABLE);
        mText13.setJustificationMode( Layout.JUSTIFICATION_MODE_INTER_WORD);

        mText14 = findViewById(R.id.text14);
        // articlesText grows piece by piece, and the articlesBefore... strings keep its length
        // before each piece. Each span starts at one of these lengths and uses a fixed count that
        // must match the appended text. For example, articlesBeforeSeparator.length()+3 covers the
        // quoted ";", and articlesBeforeSection.length()+20 covers the quoted section name.
        String articlesBeforeFormat = " articles.csv - файл с данными о товарах. Формат строки:";
        // articlesBeforeFormat ends at "строки:", so the +33 span covers " Артикул;Название
        // товара;Штрихкод": 1 space, 7 letters, a semicolon, 8 letters, a space, 6 letters, a
        // semicolon and 8 letters. articlesBeforeExample ends at the newline after "Например:", so
        // the +59 span covers the sample product line up to, but not including, its trailing
        // newline.
        String articlesBeforeExample = " articles.csv - файл с данными о товарах. Формат строки: Артикул;Название товара;Штрихкод\n Например:\n";
        String articlesText = " articles.csv - файл с данными о товарах. Формат строки: Артикул;Название товара;Штрихкод\n Например:\nЦ000001;Пиво \"Сказка\" светлое оригинальное 5%;4601573000617\n";
        articlesText += "Разделитель полей ";
        String articlesBeforeSeparator = articlesText;
        articlesText += "\";\" не должен встречаться в полях данных.\n Файл ";
        String articlesBeforeFileName = articlesText;
        articlesText += " articles.csv загружается в разделе ";
        String articlesBeforeSection = articlesText;
        articlesText += "\"Справочник товаров\" пунктом выпадающего меню ";
        String articlesBeforeMenuItem = articlesText;
        articlesText += "\"Загрузка из файла\".";
        SpannableString articlesSpan = new SpannableString(articlesText);
        articlesSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                0, 13, 0);
        articlesSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_kegaerr_border)),
                articlesBeforeFormat.length(), articlesBeforeFormat.length()+33, 0);
        articlesSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                articlesBeforeExample.length(), articlesBeforeExample.length()+59, 0);
        articlesSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_kegaerr_border)),
                articlesBeforeSeparator.length(), articlesBeforeSeparator.length()+3, 0);
        articlesSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                articlesBeforeFileName.length(), articlesBeforeFileName.length()+13, 0);
        articlesSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                articlesBeforeSection.length(), articlesBeforeSection.length()+20, 0);
        articlesSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)),
                articlesBeforeMenuItem.length(), articlesBeforeMenuItem.length()+19, 0);
        mText14.setText(articlesSpan, TextView.BufferType.SPANNABLE);
        // All four paragraphs are justified word by word in the same way.
        mText14.setJustificationMode( Layout.JUSTIFICATION_MODE_INTER_WORD);
    }

}
