/*
 * Runs the first registration step, where the user picks a region and then a municipality within
 * it from two dropdowns. The region dropdown is filled from a fixed list. Choosing the entry at
 * position p makes onItemSelected load the municipality array for p into the second dropdown. Both
 * choices are stored in the application-wide GlobalClass, as positions and as text, so reopening
 * the screen restores them: the region is restored at once in onCreate, and the municipality
 * shortly afterwards, once its list is in place. Moving on to Registration2 needs a real entry in
 * both dropdowns, while going back to MainActivity saves whatever is selected.
 */
package com.example.taxipro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The activity is its own selection listener, but it registers itself only on the region dropdown,
 * so onItemSelected always refers to region positions.
 */
public class Registration1 extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Holds only the placeholder and is the list the municipality dropdown shows before any region
     * change replaces it. It is static and not final, so other code could reassign it.
     */
    public static String[] raion = {"Община"};

    /**
     * Position 0 is the placeholder that NextPage rejects, and positions 1 to 28 map one to one
     * onto the switch cases in onItemSelected. Inserting or reordering an entry here shifts every
     * later mapping and any position already saved in GlobalClass.
     */
    public static final String[] region = new String[]{
            "Област",
            "Благоевград",
            "Бургас",
            "Варна",
            "Велико Търново",
            "Видин",
            "Враца",
            "Габрово",
            "Добрич",
            "Кърджали",
            "Кюстендил",
            "Ловеч",
            "Монтана",
            "Пазарджик",
            "Перник",
            "Плевен",
            "Пловдив",
            "Разград",
            "Русе",
            "Силистра",
            "Сливен",
            "Смолян",
            "Софийска област",
            "София",
            "Стара Загора",
            "Търговище",
            "Хасково",
            "Шумен",
            "Ямбол"};

    /**
     * Every municipality array, this one included, starts with the same placeholder that NextPage
     * rejects. Because of that, index 0 never stands for a real municipality and a saved
     * municipality position of 0 always means nothing was chosen.
     */
    public static final String[] blagoevgrad = new String[]{
            "Община",
            "Банско",
            "Белица",
            "Благоевград",
            "Гоце Делчев",
            "Гърмен",
            "Кресна",
            "Петрич",
            "Разлог",
            "Сандански",
            "Сатовча",
            "Симитли",
            "Струмяни",
            "Хаджидимово",
            "Якоруда"};

    public static final String[] burgas = new String[]{
            "Община",
            "Айтос",
            "Бургас",
            "Камено",
            "Карнобат",
            "Малко Търново",
            "Несебър",
            "Обзор",
            "Поморие",
            "Приморско",
            "Руен",
            "Созопол",
            "Средец",
            "Сунгурларе",
            "Царево"};

    public static final String[] varna = new String[]{
            "Община",
            "Аврен",
            "Аксаково",
            "Белослав",
            "Бяла",
            "Варна",
            "Ветрино",
            "Вълчи дол",
            "Девня",
            "Долни чифлик",
            "Дългопол",
            "Провадия",
            "Суворово"};

    public static final String[] velikotarnovo = new String[]{
            "Община",
            "Велико Търново",
            "Горна Оряховица",
            "Елена",
            "Златарица",
            "Лясковец",
            "Павликени",
            "Полски Тръмбеш",
            "Свищов",
            "Стражица",
            "Сухиндол"};

    public static final String[] vidin = new String[]{
            "Община",
            "Белоградчик",
            "Бойница",
            "Брегово",
            "Видин",
            "Грамада",
            "Димово",
            "Кула",
            "Макреш",
            "Ново село",
            "Ружинци",
            "Чупрене"};

    public static final String[] vraca = new String[]{
            "Община",
            "Борован",
            "Бяла Слатина",
            "Враца",
            "Козлодуй",
            "Криводол",
            "Мездра",
            "Мизия",
            "Оряхово",
            "Роман",
            "Хайредин"};

    public static final String[] gabrovo = new String[]{
            "Община",
            "Габрово",
            "Дряново",
            "Севлиево",
            "Трявна"};

    public static final String[] dobrich = new String[]{
            "Община",
            "Балчик",
            "Генерал Тошево",
            "Добрич",
            "Добрич-селска",
            "Каварна",
            "Крушари",
            "Тервел",
            "Шабла"
    };

    public static final String[] kdrdjali = new String[]{
            "Община",
            "Ардино",
            "Джебел",
            "Кирково",
            "Крумовград",
            "Кърджали",
            "Момчилград",
            "Черноочене"
    };

    public static final String[] kystendil = new String[]{
            "Община",
            "Бобов дол",
            "Бобошево",
            "Дупница",
            "Кочериново",
            "Кюстендил",
            "Невестино",
            "Рила",
            "Сапарева баня",
            "Трекляно"
    };

    public static final String[] lovetch = new String[]{
            "Община",
            "Априлци",
            "Летница",
            "Ловеч",
            "Луковит",
            "Тетевен",
            "Троян",
            "Угърчин",
            "Ябланица"
    };
    public static final String[] montana = new String[]{
            "Община",
            "Берковица",
            "Бойчиновци",
            "Брусарци",
            "Вълчедръм",
            "Вършец",
            "Георги Дамяново",
            "Лом",
            "Медковец",
            "Монтана",
            "Чипровци",
            "Якимово"
    };
    public static final String[] pazardjik = new String[]{
            "Община",
            "Батак",
            "Белово",
            "Брацигово",
            "Велинград",
            "Лесичово",
            "Пазарджик",
            "Панагюрище",
            "Пещера",
            "Ракитово",
            "Септември",
            "Стрелча",
            "Сърница"
    };
    public static final String[] pernik = new String[]{
            "Община",
            "Брезник",
            "Земен",
            "Ковачевци",
            "Перник",
            "Радомир",
            "Трън"
    };

    public static final String[] pleven = new String[]{
            "Община",
            "Белене",
            "Гулянци",
            "Долна Митрополия",
            "Долни Дъбник",
            "Искър",
            "Кнежа",
            "Левски",
            "Никопол",
            "Плевен",
            "Пордим",
            "Червен бряг"
    };
    public static final String[] plovdiv = new String[]{
            "Община",
            "Асеновград",
            "Брезово",
            "Калояново",
            "Карлово",
            "Кричим",
            "Куклен",
            "Лъки",
            "Марица",
            "Перущица",
            "Пловдив",
            "Първомай",
            "Раковски",
            "Родопи",
            "Садово",
            "Сопот",
            "Стамболийски",
            "Съединение",
            "Хисаря"
    };
    public static final String[] razgrad = new String[]{
            "Община",
            "Завет",
            "Исперих",
            "Кубрат",
            "Лозница",
            "Разград",
            "Самуил",
            "Калоян"
    };
    public static final String[] ruse = new String[]{
            "Община",
            "Борово",
            "Бяла",
            "Ветово",
            "Две могили",
            "Иваново",
            "Русе",
            "Сливо поле",
            "Ценово"
    };
    public static final String[] silistra = new String[]{
            "Община",
            "Алфатар",
            "Главиница",
            "Дулово",
            "Кайнарджа",
            "Силистра",
            "Ситово",
            "Тутракан"
    };
    public static final String[] sliven = new String[]{
            "Община",
            "Котел",
            "Нова Загора",
            "Сливен",
            "Твърдица"
    };
    public static final String[] smolan = new String[]{
            "Община",
            "Баните",
            "Борино",
            "Девин",
            "Доспат",
            "Златоград",
            "Мадан",
            "Неделино",
            "Рудозем",
            "Смолян",
            "Чепеларе"
    };
    public static final String[] sofiiska = new String[]{
            "Община",
            "Антон",
            "Божурище",
            "Ботевград",
            "Годеч",
            "Горна Малина",
            "Долна баня",
            "Драгоман",
            "Елин Пелин",
            "Етрополе",
            "Златица",
            "Ихтиман",
            "Копривщица",
            "Костенец",
            "Костинброд",
            "Мирково",
            "Пирдоп",
            "Правец",
            "Самоков",
            "Своге",
            "Сливница",
            "Чавдар",
            "Челопеч"
    };

    /**
     * Has one real entry, so position 1 is the only choice that lets NextPage proceed for this
     * region.
     */
    public static final String[] sofij = new String[]{
            "Община",
            "Столична община"
    };
    public static final String[] stzagora = new String[]{
            "Община",
            "Братя Даскалови",
            "Гурково",
            "Гълъбово",
            "Казанлък",
            "Мъглиж",
            "Николаево",
            "Опан",
            "Павел баня",
            "Раднево",
            "Стара Загора",
            "Чирпан"
    };

    public static final String[] targovishte = new String[]{
            "Община",
            "Антоново",
            "Омуртаг",
            "Опака",
            "Попово",
            "Търговище"
    };
    public static final String[] haskovo = new String[]{
            "Община",
            "Димитровград",
            "Ивайловград",
            "Любимец",
            "Маджарово",
            "Минерални бани",
            "Свиленград",
            "Симеоновград",
            "Стамболово",
            "Тополовград",
            "Харманли",
            "Хасково"
    };
    public static final String[] shumen = new String[]{
            "Община",
            "Велики Преслав",
            "Венец",
            "Върбица",
            "Каолиново",
            "Каспичан",
            "Никола Козлево",
            "Нови пазар",
            "Смядово",
            "Хитрино",
            "Шумен"
    };
    public static final String[] jambol = new String[]{
            "Община",
            "Болярово",
            "Елхово",
            "Стралджа",
            "Тунджа",
            "Ямбол"
    };

    /**
     * Bound to the view with id spinnerObshtina, but it is filled with the region list and
     * receives the selection listener.
     */
    private Spinner spinnerRegion;
    /**
     * Bound to the view with id spinnerOblast, but it shows the municipalities, and its adapter is
     * swapped on every region change.
     */
    private Spinner spinnerObshtini;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge layout lets content draw behind the system bars, which is why the listener
        // below pads the root view.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_registration);
        // Pads the root view by the current system bar insets so the controls are not covered, and
        // returns the insets unchanged so child views can still use them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        spinnerRegion = findViewById(R.id.spinnerObshtina);
        spinnerObshtini = findViewById(R.id.spinnerOblast);
        ImageButton next = findViewById(R.id.reg1_next);
        // Both buttons go through methods that save the selection and then finish this activity,
        // so leaving by either button never keeps this screen on the back stack.
        next.setOnClickListener(view -> {
            NextPage();
        });
        ImageButton back = findViewById(R.id.reg1_back);
        back.setOnClickListener(view -> {
           BackPage();
        });


        // Region and municipality lists share the same item and dropdown layouts, so both spinners
        // look the same.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, region);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerRegion.setAdapter(adapter);
        // Registered only after the adapter is set. The first selection event, for position 0,
        // matches no switch case and leaves the placeholder list in place.
        spinnerRegion.setOnItemSelectedListener(this);

        // Starts the municipality dropdown with the one-entry placeholder list until a region
        // position from 1 to 28 is selected.
        ArrayAdapter<String> ad = new ArrayAdapter<>(this,
                R.layout.spinner_item, raion);
        ad.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerObshtini.setAdapter(ad);

        // The application object is cast to GlobalClass, so the app must declare that class as its
        // Application, or this cast throws.
        GlobalClass globalReg = (GlobalClass)getApplicationContext();
        int Reg = globalReg.getRegionSpinner();
        // Restores the saved region. The spinner delivers the resulting selection event later on
        // the main thread, not inside setSelection, so the municipality list is still the
        // placeholder list at this point.
        spinnerRegion.setSelection(Reg);

        // Restore the municipality once the list for the selected region has been loaded
        Handler handler = new Handler(Looper.getMainLooper());
        // A delay of 50 ms is used so the selection event from the line above can run first and
        // install that region's adapter. Setting a new adapter resets the selection, so restoring
        // the municipality any earlier would be undone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalClass globalObsh = (GlobalClass)getApplicationContext();
                int Obsh = globalObsh.getObshtSpinner();
                // The bound check covers the case where the list has not changed yet. For example,
                // a saved position of 3 while the one-entry placeholder list is still shown gives
                // 3 < 1, which is false, so nothing is set.
                if (Obsh < spinnerObshtini.getCount()) spinnerObshtini.setSelection(Obsh);
            }
        }, 50);


    }
    /**
     * Validates both choices by their displayed text, saves them and opens the second registration
     * step. On failure the user stays here with a short message.
     */
    public void NextPage(){
        // getSelectedItem is not null here because every adapter used holds at least its
        // placeholder entry.
        String city = spinnerObshtini.getSelectedItem().toString();
        String region = spinnerRegion.getSelectedItem().toString();

        // Comparison is against the placeholder strings, so it depends on them staying identical
        // to the first entries of the arrays. For example, region Варна with municipality Община
        // fails and shows the message, while Варна with Девня passes.
        if(!"Област".equals(region) && !"Община".equals(city)) {

            // Positions are saved next to the text because onCreate restores the dropdowns by
            // position, while later steps can read the names directly.
            int selectedRegion = spinnerRegion.getSelectedItemPosition();
            int selectedObshtini = spinnerObshtini.getSelectedItemPosition();
            GlobalClass global = (GlobalClass) getApplicationContext();
            // Region position is saved before the municipality position, and they must stay a
            // pair: the municipality index is only meaningful for the array of the saved region.
            global.setRegionSpinner(selectedRegion );
            global.setObshtSpinner(selectedObshtini );
            global.setRegion(region);
            global.setObsht(city);
            Intent intent = new Intent(this, Registration2.class);
            // Registration2 is started before finish(), so this screen is removed and pressing
            // back there does not return here.
            startActivity(intent);
            finish();
        }
        else {
            // Shown when either dropdown still shows its placeholder. Nothing is written to
            // GlobalClass in that case, so earlier saved values stay.
            Toast.makeText(this, "Моля, изберете област и община", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Saves the current choices without any validation, so placeholder text and position 0 can be
     * stored, then returns to MainActivity.
     */
    public void BackPage(){

        String city = spinnerObshtini.getSelectedItem().toString();
        String region = spinnerRegion.getSelectedItem().toString();

        // Saving positions here lets a later return to this screen restore a partly filled form,
        // for example a chosen region with the municipality still at its placeholder.
        int selectedRegion = spinnerRegion.getSelectedItemPosition();
        int selectedObshtini = spinnerObshtini.getSelectedItemPosition();
        GlobalClass global = (GlobalClass) getApplicationContext();
        global.setRegionSpinner(selectedRegion );
        global.setObshtSpinner(selectedObshtini );
        global.setRegion(region);
        global.setObsht(city);
        // MainActivity is started as a new activity rather than reached by simply finishing, and
        // this screen is then closed.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Invoked only for the region dropdown. It replaces the municipality adapter on every region
     * change, which also drops the previous municipality choice back to position 0.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position,
                               long id) {
        // Position 0, the region placeholder, has no case. The municipality dropdown then keeps
        // whatever list it showed before, for example Бургас municipalities after moving from
        // Бургас back to the placeholder.
        switch (position) {
            case 1:
                // Every case builds a fresh adapter from the array for its region, with the same
                // layouts as in onCreate. Only the array differs between cases.
                ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, blagoevgrad);
                adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
                // Setting a new adapter is what the delayed restore in onCreate waits for; its
                // selection starts at 0, the placeholder.
                spinnerObshtini.setAdapter(adapter1);
                break;
            case 2:
                ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, burgas);
                adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter2);
                break;
            case 3:
                ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, varna);
                adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter3);
                break;
            case 4:
                ArrayAdapter<String> adapter4 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, velikotarnovo);
                adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter4);
                break;
            case 5:
                ArrayAdapter<String> adapter5 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, vidin);
                adapter5.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter5);
                break;
            case 6:
                ArrayAdapter<String> adapter6 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, vraca);
                adapter6.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter6);
                break;
            case 7:
                ArrayAdapter<String> adapter7 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, gabrovo);
                adapter7.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter7);
                break;
            case 8:
                ArrayAdapter<String> adapter8 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, dobrich);
                adapter8.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter8);
                break;
            case 9:
                ArrayAdapter<String> adapter9 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, kdrdjali);
                adapter9.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter9);
                break;
            case 10:
                ArrayAdapter<String> adapter10 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, kystendil);
                adapter10.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter10);
                break;
            case 11:
                ArrayAdapter<String> adapter11 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, lovetch);
                adapter11.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter11);
                break;
            case 12:
                ArrayAdapter<String> adapter12 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, montana);
                adapter12.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter12);
                break;
            case 13:
                ArrayAdapter<String> adapter13 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, pazardjik);
                adapter13.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter13);
                break;
            case 14:
                ArrayAdapter<String> adapter14 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, pernik);
                adapter14.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter14);
                break;
            case 15:
                ArrayAdapter<String> adapter15 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, pleven);
                adapter15.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter15);
                break;
            case 16:
                ArrayAdapter<String> adapter16 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, plovdiv);
                adapter16.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter16);
                break;
            case 17:
                ArrayAdapter<String> adapter17 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, razgrad);
                adapter17.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter17);
                break;
            case 18:
                ArrayAdapter<String> adapter18 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, ruse);
                adapter18.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter18);
                break;
            case 19:
                ArrayAdapter<String> adapter19 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, silistra);
                adapter19.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter19);
                break;
            case 20:
                ArrayAdapter<String> adapter20 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, sliven);
                adapter20.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter20);
                break;
            case 21:
                ArrayAdapter<String> adapter21 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, smolan);
                adapter21.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter21);
                break;
            case 22:
                ArrayAdapter<String> adapter22 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, sofiiska);
                adapter22.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter22);
                break;
            // Case 23 loads the two-entry list, so only index 1 is a real choice here.
            case 23:
                ArrayAdapter<String> adapter23 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, sofij);
                adapter23.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter23);
                break;
            case 24:
                ArrayAdapter<String> adapter24 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, stzagora);
                adapter24.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter24);
                break;
            case 25:
                ArrayAdapter<String> adapter25 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, targovishte);
                adapter25.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter25);
                break;
            case 26:
                ArrayAdapter<String> adapter26 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, haskovo);
                adapter26.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter26);
                break;
            case 27:
                ArrayAdapter<String> adapter27 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, shumen);
                adapter27.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter27);
                break;
            // Case 28 is the last region position; any position above 28 falls through the switch
            // and changes nothing.
            case 28:
                ArrayAdapter<String> adapter28 = new ArrayAdapter<>(this,
                        R.layout.spinner_item, jambol);
                adapter28.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerObshtini.setAdapter(adapter28);
                break;
        }
    }

    /**
     * Left empty because the region dropdown always holds at least its placeholder, so there is no
     * state to clear when nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
