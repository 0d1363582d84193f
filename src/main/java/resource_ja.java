/*
 * Holds the Japanese texts for the same keys as the English bundle. ResourceBundle.getBundle picks
 * this class when it resolves the base name resource for a ja locale.
 */
import java.util.ListResourceBundle;

public class resource_ja extends ListResourceBundle {
    /**
     * Rows use the English bundle's keys in the same order, so adding or renaming a key means
     * editing each bundle's table in the same way. Every value is a String, so callers can fetch
     * each one with getString.
     */
    static final Object[][] contents = {
            {"CPU_SIM","模型計算機シミュレータ"},
            {"ISIT","Sample Computing Lab"},
            {"welcome","模型計算機シミュレータへようこそ!"},
            {"slow","遅"},
            {"clock","クロック（動作速度）"},
            {"fast","速"},
            {"reset","リセット"},
            {"run","実行"},
            {"stop","停止"},
            {"step","1行実行"},
            {"progmem","プログラムメモリ"},
            {"datamem","データメモリ"},
            {"cont","制御装置"},
            {"alu","演算装置"},
            {"register","レジスタ"},
            {"A","Ａ"},
            {"B","Ｂ"},
            {"ALU","演算器"},
            {"bin","2進"},
            {"dec","10進"},
            {"hex","16進"},
            {"incpc","プログラムカウンタを進めます。"},
            {"readinst","命令を読んでいます。"},
            {"load","ロード命令"},
            {"store","ストア命令"},
            {"addsub","演算命令"},
            {"out","アウト命令"},
            {"branch","分岐命令"},
            {"nondef","未定義命令"},
            {"outsig","制御信号を出しています。"},
            {"readmem","データを読んでいます。"},
            {"outofmem","アドレスが範囲外です．"},
            {"checkrega","レジスタAの値をチェックしています．"},
            {"pc_ptr","PCポインタを"},
            {"moved","番地に移動しています．"},
            {"nojump","ジャンプはしません．"},
            {"outmem","データを出力しています。"},
            {"writemem","データを書いています。"},
            {"add","足し算をしています。"},
            {"sub","引き算をしています。"},
            {"steprun","1行実行します。"},
            {"stepend","1行実行しました。"},
            {"runrun","実行します。"},
            {"be_reset","リセットしました．"},
            {"runend","実行しました。"},
            {"PleaseTypeStop","一度，停止ボタンを押して下さい．"},
            {"PleaseWaitStep","1行実行が終わるまで待って下さい．"},
            {"clear","クリア"},
            {"copyright","Copyright (C) 2004 Sample Computing Lab, all rights reserved."},

    };

    /**
     * ListResourceBundle calls this lazily, on the first lookup, and caches the pairs it returns.
     * The array returned is the static field itself.
     */
    public Object[][] getContents() {
        return contents;
    }
}
