/*
 * Shows the driver's verification status from an int extra in the launching Intent. A value of 1
 * shows the under-review text and hides the retry link. Any other value shows the failure text and
 * an underlined retry link. A missing extra reads as 0, so it also shows the failure case.
 */
package com.mitevia.conveniencecardriver.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;

public class DriverAuditActivity extends BaseActivity {
    private TextView auditTitle,auditContent,reAudit;
    private int  driverAduitState;//1为审核中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_driver_audit);

        initView();
    }

    private void initView(){

        // Only the value 1 is treated as under review; 0 (the default when the extra is absent)
        // and every other number fall to the failure branch.
        driverAduitState = getIntent().getIntExtra("driverAduitState",0);
        auditTitle = (TextView) findViewById(R.id.audit_title);
        auditContent = (TextView) findViewById(R.id.audit_content);
        reAudit = (TextView) findViewById(R.id.re_audit);
        if (driverAduitState == 1){
            auditTitle.setText("审核中!");
            auditContent.setText("提交成功！正在审核中~");
            reAudit.setVisibility(View.GONE);
        }else{
            auditTitle.setText("审核失败!");
            auditContent.setText("审核失败，认证信息有误，\n请重新认证!");
            reAudit.setVisibility(View.VISIBLE);
            reAudit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            reAudit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copying this Intent's extras forwards loginAccount and phoneNumber, which
                    // DriverCertificationActivity reads to prefill its locked fields; finish()
                    // removes this screen so back does not return to the failure message.
                    startActivity(new Intent(DriverAuditActivity.this,DriverCertificationActivity.class).putExtras(getIntent()));
                    finish();
                }
            });
        }
    }



}
